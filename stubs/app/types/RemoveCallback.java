package app.types;

import app.model.Device;

/** Stand-in for the device-manager SDK's (not served) answer to DeviceManager.removeDevice(s), one call a device. */
public interface RemoveCallback {
    void onResult(Device device, RemoveCallbackCode code);
}
