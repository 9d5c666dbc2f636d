package ble;

import android.content.Context;

import ble.ota.ScaleServiceHelper;

/** Stops the SDK's measuring service, dropping the scale's connection. */
public abstract class BleServiceHelper {
    public static void stop(Context context) {
        ScaleServiceHelper.stopScaleService(context);
    }
}
