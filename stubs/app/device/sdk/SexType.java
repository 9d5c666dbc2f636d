package app.device.sdk;

/** Stand-in for the device-manager SDK's (not served) user's sex; only the value the app sets is named in the repo. */
public enum SexType {
    ICSexTypeMale
}
