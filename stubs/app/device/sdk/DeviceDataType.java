package app.device.sdk;

/** Stand-in for the device-manager SDK's (not served) kind of data a device reports; the repo names no member. */
public class DeviceDataType {
}
