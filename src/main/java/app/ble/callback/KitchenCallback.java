/*
 * Contract for scan events: scan start, stop and error code, plus discovery of plain, kitchen and
 * broadcast devices, each passed as its own type.
 */
package app.ble.callback;

import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

public interface KitchenCallback {
    void onKitchenDeviceDiscover(QNBleKitchenDevice device);

    void onBroadcastDeviceDiscover(QNBleBroadcastDevice device);

    void onScanStart();

    void onScanStop();

    void onDeviceDiscover(QNBleDevice device);

    void onScanError(int code);
}
