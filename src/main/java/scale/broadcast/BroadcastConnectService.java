package scale.broadcast;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

/** Measures a broadcast scale: BroadcastScaleManager scans for its adverts and decodes them. */
public abstract class BroadcastConnectService {
    public static void startService(Context context, BleScale scale, BleUser user, boolean scanOnly) {
        BroadcastScaleManager.getInstance(context).startScan(scale, user, scanOnly);
    }

    public static void stop(Context context) {
        if (BroadcastScaleManager.instance != null) {
            BroadcastScaleManager.instance.stopMeasure();
        }
    }
}
