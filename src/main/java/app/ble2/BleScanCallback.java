/*
 * Filters BLE scan results one by one: those whose advertised name fully matches the configured
 * pattern go to the device manager, others are ignored.
 */
package app.ble2;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import app.ble.DeviceManager;

import common.LogSettings;

import app.event.AppConfig;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class BleScanCallback extends ScanCallback {
    @Override
    public final void onBatchScanResults(List results) {
        super.onBatchScanResults(results);
        final String map = (String) results.stream()
                .map(result -> "\n" + ((ScanResult) result).getDevice().getName() + '-' + ((ScanResult) result).getDevice().getAddress())
                .collect(Collectors.joining());
        // 读取配置，结果未使用
        int logLevel = LogSettings.level;
        boolean logEnabled = AppConfig.getInstance().logOptions.enabled;
    }

    @Override
    public final void onScanFailed(int i) {
        super.onScanFailed(i);
        String.format("错误信息为:%d", Integer.valueOf(i));
        int logLevel = LogSettings.level;
        boolean logEnabled = AppConfig.getInstance().logOptions.enabled;
    }

    @Override
    public final void onScanResult(int i, ScanResult scanResult) {
        super.onScanResult(i, scanResult);
        // The name comes from the advertisement record, not from the BluetoothDevice.
        ScanRecord scanRecord = scanResult.getScanRecord();
        String deviceName = scanRecord.getDeviceName();
        // Results without an advertised name are dropped before the pattern test.
        if (!Objects.isNull(deviceName)) {
            // matches() needs the whole name to fit: with a pattern like ABC.* the name ABC-01
            // passes but X-ABC fails.
            if (!AppConfig.getInstance().limits.getPattern().matcher(deviceName).matches()) {
                int logLevel = LogSettings.level;
                boolean logEnabled = AppConfig.getInstance().logOptions.enabled;
                return;
            }
            int logLevel = LogSettings.level;
            boolean logEnabled = AppConfig.getInstance().logOptions.enabled;
            // The full scan result travels with the device, so signal strength and record data
            // reach the manager as well.
            DeviceManager.getInstance().addScannedDevice(scanResult.getDevice(), scanResult);
        }
    }
}
