package app.device.sdk;

/** Stand-in for the device-manager SDK's (not served) kind of user; only the value the app sets is named in the repo. */
public enum PeopleType {
    ICPeopleTypeNormal
}
