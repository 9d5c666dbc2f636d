package app.device.sdk;

/** Stand-in for the device-manager SDK's (not served) event a device reports; the repo names no member. */
public class DeviceEvent {
}
