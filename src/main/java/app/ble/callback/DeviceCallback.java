package app.ble.callback;

import com.qn.device.out.QNBleDevice;

/**
 * Per-device connection lifecycle events; onMtuChanged also passes the new MTU value.
 */
public interface DeviceCallback {
    void onConnecting(QNBleDevice device);
    void onConnected(QNBleDevice device);
    void onDisconnected(QNBleDevice device);
    void onServicesDiscovered(QNBleDevice device);
    void onReady(QNBleDevice device);
    void onMtuChanged(QNBleDevice device, int mtu);
    void onError(QNBleDevice device);
}
