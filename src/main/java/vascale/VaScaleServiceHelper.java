package vascale;

import android.content.Context;

import ble.ota.ScaleService;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

/** Starts the SDK's measuring service for a VA scale. */
public class VaScaleServiceHelper {
    private final ScaleService service;

    private VaScaleServiceHelper(Context context) {
        service = ScaleService.getInstance(context);
    }

    public static VaScaleServiceHelper getInstance(Context context) {
        return new VaScaleServiceHelper(context);
    }

    public void start(Context context, BleScale scale, BleUser user) {
        service.start(context, scale, user);
    }
}
