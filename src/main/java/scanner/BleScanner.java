/*
 * Base for BLE scanners that share a context, the adapter from BleSupport and a main-looper
 * Handler. Subclasses implement startScan2 and stopScan2, and getInstance hands out one
 * AndroidBleScanner.
 */
package scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import ble.BleSupport;

public abstract class BleScanner {

    public Context context;
    public BluetoothAdapter adapter;
    /**
     * Bound to the main looper, so anything posted runs on the main thread whatever thread posts
     * it.
     */
    public final Handler handler;
    public static BleScanner instance;
    public static String appKey = "";
    public volatile boolean scanning = false;

    public abstract void startScan2(ScanCallbackListener scanCallback, boolean mac0010);

    public abstract void stopScan2();

    public void onStart(ScanCallbackListener scanCallback, boolean mac0010) {
    }

    public void onStop(ScanCallbackListener scanCallback) {
    }

    /**
     * Creates an AndroidBleScanner on the first call; later calls return that same instance and
     * ignore the context passed.
     */
    public static BleScanner getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidBleScanner(context);
        }
        return instance;
    }


    public BleScanner(Context context) {
        this.context = context;
        adapter = BleSupport.getAdapter(context);
        handler = new Handler(Looper.getMainLooper());
    }

    public ScanFilterConfig getFilter() {
        return null;
    }

    /**
     * True only once appKey has been set to exactly this literal.
     */
    public static boolean isValidKey() {
        return "APP_KEY_PLACEHOLDER".equals(appKey);
    }
}
