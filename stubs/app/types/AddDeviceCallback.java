package app.types;

import app.model.Device;

/** Stand-in for the device-manager SDK's (not served) answer to DeviceManager.addDevice(s), one call a device. */
public interface AddDeviceCallback {
    void onResult(Device device, AddDeviceCode code);
}
