package app.model;

/** Stand-in for the device-manager SDK's (not served) device handle: a device is known by its MAC. */
public class Device {
    public String address;

    public String getMac() {
        return address;
    }
}
