package settings;

import app.model.Device;

/** Stand-in for the device-manager SDK's (not served) hook a setting request waits on in SettingManager.pending. */
public interface SettingCallback {
    void onResult(Device device, int code);
}
