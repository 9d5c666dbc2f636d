package app.bledata;

/** Stand-in for the device-manager SDK's (not served) payload of a scanned device; DeviceManager reads none of it. */
public class ScanDevice {
}
