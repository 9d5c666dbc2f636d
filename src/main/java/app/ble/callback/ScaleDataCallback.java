/*
 * Receives per-device measurement events: finished and live-weight data, measurement start and end
 * for a user number, progress, stored and history data, and status changes with or without a
 * success flag.
 */
package app.ble.callback;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;

import java.util.List;

public interface ScaleDataCallback {
    void onScaleData(QNBleDevice device, QNScaleData qnScaleData);

    void onWeightChanged(QNBleDevice device, double weight);

    void onMeasureStart(QNBleDevice device, int user);

    void onMeasureEnd(QNBleDevice device, int user);

    void onProgress(QNBleDevice device, int progress);

    void onStorageData(QNBleDevice device, String macAddr);

    void onHistoryData(QNBleDevice device, List qnScaleDataList);

    void onStatusChanged(QNBleDevice device, int status, boolean success);

    void onStatus(QNBleDevice device, int status);
}
