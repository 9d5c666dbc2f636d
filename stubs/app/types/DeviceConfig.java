package app.types;

/** Stand-in for the device-manager SDK's (not served) per-model setting; the repo only hands it on to Sdk. */
public class DeviceConfig {
}
