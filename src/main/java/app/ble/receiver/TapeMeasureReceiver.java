/*
 * Receives tape-related broadcasts, but most branches only read values from the intent. For
 * device-appear broadcasts, a pool thread parses the scan result into a QNBleRulerDevice when the
 * advertised name matches the fixed tape name. It then looks up a callback only if the parsed
 * address is non-empty. Branches that break fall through to reading the device address extra,
 * while the tape-data and device-appear branches return before that.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ble.callback.TapeCallback;

import com.qingniu.qnble.scanner.ScanResult;
import com.qingniu.tape.model.TapeMeasureResult;
import com.qn.device.out.QNBleRulerDevice;

import threading.ThreadPool;

public class TapeMeasureReceiver extends BroadcastReceiver {
    public Handler handler;
    /**
     * The handler is bound to the main looper.
     */
    public TapeMeasureReceiver() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        switch (intentAction) {
            case "com.qingniu.ble.BROADCAST_ERROR":
                int error = intent.getIntExtra("com.qingniu.ble.EXTRA_ERROR_CODE", 0);
                String msg = intent.getStringExtra("com.qingniu.ble.EXTRA_ERROR_MESSAGE");
                break;
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                int connectionState = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                break;
            case "com.qingniu.tape.ACTION_GET_TAPE_MEASURE_DATA":
                TapeMeasureResult data = intent.getParcelableExtra("com.qingniu.tape.EXTRA_TAPE_MEASURE_DATA");
                return;
            case "com.qingniu.ble.BROADCAST_CONNECT_OUTTIME":
                break;
            case "action_device_appear":
                // Parsing runs on the shared pool, so this broadcast returns at once.
                ThreadPool.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                        if (scanResult == null) {
                            return;
                        }
                        // An exact, case-sensitive name match. A device with a null name makes
                        // equals return false, so it is skipped.
                        if ("QN-Tape".equals(scanResult.getDevice()
                                .getName())) {
                            QNBleRulerDevice device = new QNBleRulerDevice();
                            device.init(scanResult);
                            // TextUtils.isEmpty treats both null and "" as empty, so both skip the
                            // callback lookup.
                            if (!TextUtils.isEmpty(device.getAddress())) {
                                getCallback();
                            }
                        }
                    }
                });
                return;
            default:
                return;
        }
        String deviceAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
    }

    // 未设置回调，始终为null
    private TapeCallback getCallback() {
        return null;
    }
}
