package app.device.sdk;

/** Stand-in for the device-manager SDK's (not served) a tape ruler's unit; only the value the app sets is named in the repo. */
public enum RulerUnit {
    ICRulerUnitInch
}
