/*
 * Runs Android BLE scans on behalf of a ScanCallbackListener. startScan2 stores the listener,
 * builds Android filters from the shared ScanFilterConfig and starts a low-latency scan. Each hit
 * is wrapped as a qnble ScanResult and posted to the main-thread handler. stopScan2 stops the scan
 * with the same ScanCallback object and clears the listener.
 */
package scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.qingniu.qnble.scanner.ScanRecord;

import java.util.ArrayList;
import java.util.List;
import command.CommandSender;

public class AndroidBleScanner extends BleScanner {

    public ScanCallbackListener callback;

    public AndroidBleScanner(Context context) {
        super(context);
    }

    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // The raw bytes are wrapped on the scan thread, and only delivery is posted.
            final ScanRecord scanRecord = ScanRecord.B(result.getScanRecord().getBytes());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked when the Runnable runs, so results still queued
                    // after stopScan2 clears it are dropped.
                    if (callback != null) {
                        callback.onScanResult(new com.qingniu.qnble.scanner.ScanResult(result.getDevice(), scanRecord, result.getRssi(), result));
                    }
                }
            });
        }

    };

    @Override
    public void startScan2(ScanCallbackListener scanCallback, boolean mac0010) {
        this.callback = scanCallback;
        List<com.qingniu.qnble.scanner.ScanFilter> filters = ScanFilterConfig.getConfig().getFilters();
        List<ScanFilter> filterList = new ArrayList<>();
        // With no configured filters the list stays empty, and Android then reports every
        // advertisement.
        if (filters != null && !filters.isEmpty()) {
            for (com.qingniu.qnble.scanner.ScanFilter filter : filters) {
                filterList.add(com.qingniu.qnble.scanner.c_2.a(filter));
            }
        }

        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // The scanner is null when Bluetooth is off; then no scan starts, although the listener
        // stays stored and the log line still runs.
        if (scanner != null) {
            scanner.startScan(filterList, scanSettings, this.scanCallback);
        }
        CommandSender.log("internalStartScan");
    }

    @Override
    public void stopScan2() {
        CommandSender.log("internalStopScan");
        BluetoothAdapter bluetoothAdapter = adapter;
        if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            // Android matches the scan to stop by callback identity, which is why scanCallback is
            // a single field reused by start and stop.
            adapter.getBluetoothLeScanner().stopScan(this.scanCallback);
        }
        this.callback = null;
    }
}
