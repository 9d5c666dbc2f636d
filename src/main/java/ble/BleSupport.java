/*
 * Answers the phone-capability questions asked before an LE scan, reading each fact fresh from
 * system services on every call.
 */
package ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/** What the phone offers for a Bluetooth LE scan: LE support, the adapter's state, location. */
public abstract class BleSupport {
    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing Bluetooth service gives null, which the other checks treat as unsupported or
        // disabled.
        return manager == null ? null : manager.getAdapter();
    }

    public static boolean isBleSupported(Context context) {
        // Both must hold: an adapter exists and the package manager reports the LE feature.
        return getAdapter(context) != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /** From Android 12 a scan needs the Bluetooth scan permission instead of location. */
    public static boolean canScanWithoutLocation(Context context) {
        // Only the API level decides. On API 31 or higher this returns true; below it, false. The
        // context is not read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean hasLocationPermission(Context context) {
        // Checks only fine location, so a grant of coarse location alone gives false.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // LocationManager.isLocationEnabled exists from API 28.
        return manager != null && manager.isLocationEnabled();
    }
}
