package ble.device;

import app.ble.BleDevice;
import app.events2.EventListener;
import app.ble3.ConnectionFacade;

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
        // This sets the device that YcDevice.send writes to, so it must run before any data is
        // sent.
        this.device.device = bleDevice;
        ConnectionFacade.getInstance().updateConnectState(enabled);
        return true;
    }

    @Override
    public final void onProgress(BleDevice bluetoothGatt, int progress, boolean enabled) {
        // progress is the link's payload size (MTU - 3); the facade takes the MTU.
        ConnectionFacade.getInstance().setCurrentState(progress + 3);
    }
}
