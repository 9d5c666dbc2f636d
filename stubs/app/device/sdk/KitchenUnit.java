package app.device.sdk;

/** Stand-in for the device-manager SDK's (not served) a kitchen scale's unit; only the value the app sets is named in the repo. */
public enum KitchenUnit {
    ICKitchenScaleUnitG
}
