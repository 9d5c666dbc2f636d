package com.qingniu.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the scale SDK's scan launcher (not served). c starts a platform LE scan for a scan
 * id and announces it ("action_start_scan"); each result is broadcast as "action_device_appear"
 * with the parsed ScanResult, a failure as "action_scan_fail" with the platform's ScanCallback code (no LE
 * scanner: feature unsupported). d stops it ("action_stop_scan").
 */
public abstract class a_2 {
    private static ScanCallback callback;

    private static BluetoothLeScanner scanner(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void c(final Context context, String id, boolean scanOnly) {
        BluetoothLeScanner scanner = scanner(context);
        if (scanner == null) {
            send(context, new Intent("action_scan_fail").putExtra("extra_scan_id", id).putExtra("extra_scan_fail_type", ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED));
            return;
        }
        if (callback != null) {
            scanner.stopScan(callback);
        }
        callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                ScanResult found = new ScanResult(result.getDevice(), ScanRecord.B(result.getScanRecord().getBytes()), result.getRssi(), result);
                send(context, new Intent("action_device_appear").putExtra("extra_device_appear", found));
            }

            @Override
            public void onScanFailed(int errorCode) {
                send(context, new Intent("action_scan_fail").putExtra("extra_scan_fail_type", errorCode));
            }
        };
        // Announced first: a scanner may report results as soon as it starts.
        send(context, new Intent("action_start_scan").putExtra("extra_scan_id", id));
        scanner.startScan(callback);
    }

    public static void d(Context context, String id) {
        BluetoothLeScanner scanner = scanner(context);
        if (scanner != null && callback != null) {
            scanner.stopScan(callback);
        }
        callback = null;
        send(context, new Intent("action_stop_scan").putExtra("extra_scan_id", id));
    }
}
