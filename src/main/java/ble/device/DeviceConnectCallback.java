package ble.device;

import app.ble.BleDevice;
import app.events2.EventListener;
import app.manager.BleManager;

/**
 * Connection events for YcDevice.
 */
public class DeviceConnectCallback implements EventListener {
    public final YcDevice device;

    public DeviceConnectCallback(YcDevice device) {
        this.device = device;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final boolean onStart(BleDevice bleDevice, boolean enabled) {
        // This sets the device that YcDevice.sendData writes to, so it must run before any data is
        // sent.
        this.device.device = bleDevice;
        BleManager.getInstance().setActive(enabled);
        return true;
    }

    @Override
    public final void onProgress(BleDevice bluetoothGatt, int progress, boolean enabled) {
        BleManager.getInstance().setProgress(progress);
    }
}
