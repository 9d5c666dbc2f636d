package ble.ota;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

/**
 * Plain stand-in for the scale SDK's WSP measuring service (not served, an engine not rebuilt here):
 * it only holds the scale and user it was started for, until stopped.
 */
public class ScaleService {
    private static ScaleService instance;
    public BleScale scale;
    public BleUser user;

    public static ScaleService getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleService();
        }
        return instance;
    }

    public void start(Context context, BleScale scale, BleUser user) {
        this.scale = scale;
        this.user = user;
    }

    public void stop() {
        scale = null;
        user = null;
    }
}
