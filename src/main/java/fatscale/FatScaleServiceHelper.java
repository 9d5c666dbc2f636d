package fatscale;

import android.content.Context;

import ble.ota.ScaleServiceHelper;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

/** Starts the SDK's measuring service for a body-fat scale. */
public abstract class FatScaleServiceHelper {
    public static void start(Context context, BleScale scale, BleUser user) {
        ScaleServiceHelper.startScaleService(context, scale, user);
    }
}
