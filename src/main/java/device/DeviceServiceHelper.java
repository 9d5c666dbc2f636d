package device;

import android.content.Context;

import ble.ota.ScaleService;

/** Stops the SDK's measuring service, dropping the scale's connection. */
public abstract class DeviceServiceHelper {
    public static void stop(Context context) {
        ScaleService.getInstance(context).stop();
    }
}
