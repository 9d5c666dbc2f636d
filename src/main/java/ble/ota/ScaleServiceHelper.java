/*
 * Static entry points that start or stop the scale service through ScaleService.getInstance for
 * the given context. Start passes the scale and user through unchanged.
 */
package ble.ota;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

public abstract class ScaleServiceHelper {
    public static void startScaleService(Context context, BleScale scale, BleUser user) {
        ScaleService.getInstance(context).start(context, scale, user);
    }

    public static void stopScaleService(Context context) {
        ScaleService.getInstance(context).stop();
    }
}
