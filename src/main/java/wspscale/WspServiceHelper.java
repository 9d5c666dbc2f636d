package wspscale;

import android.content.Context;

import ble.ota.ScaleService;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

/** Starts the SDK's measuring service for a WSP scale. */
public abstract class WspServiceHelper {
    public static void start(Context context, BleScale scale, BleUser user) {
        ScaleService.getInstance(context).start(context, scale, user);
    }
}
