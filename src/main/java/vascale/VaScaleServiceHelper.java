/*
 * Passes the context, scale and user straight to ScaleServiceHelper.startScaleService; the helper
 * holds no state, and getInstance builds a new one on every call.
 */
package vascale;

import android.content.Context;

import ble.ota.ScaleServiceHelper;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

/** Starts the SDK's measuring service for a VA scale. */
public class VaScaleServiceHelper {
    public static VaScaleServiceHelper getInstance(Context context) {
        return new VaScaleServiceHelper();
    }

    public void start(Context context, BleScale scale, BleUser user) {
        ScaleServiceHelper.startScaleService(context, scale, user);
    }
}
