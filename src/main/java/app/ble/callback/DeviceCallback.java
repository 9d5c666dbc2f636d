package app.ble.callback;

import com.qn.device.out.QNBleDevice;

/**
 * Per-device connection lifecycle events; onConnectError also passes the error code.
 */
public interface DeviceCallback {
    void onConnecting(QNBleDevice device);
    void onConnected(QNBleDevice device);
    void onDisconnected(QNBleDevice device);
    void onServiceSearchComplete(QNBleDevice device);
    void onStartInteracting(QNBleDevice device);
    void onConnectError(QNBleDevice device, int errorCode);
    void onDisconnecting(QNBleDevice device);
}
