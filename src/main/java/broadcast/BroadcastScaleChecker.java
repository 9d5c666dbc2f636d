package broadcast;

import android.content.Context;

import com.qingniu.qnble.scanner.ScanResult;

import scale.broadcast.BroadcastScaleManager;

/** Whether a scanned advert comes from the one-to-one broadcast scale being measured now. */
public abstract class BroadcastScaleChecker {
    public static boolean isConnectedBroadcastScale(ScanResult result, Context context) {
        BroadcastScaleManager manager = BroadcastScaleManager.instance;
        return manager != null && manager.scanning && result.s().equals(manager.address);
    }
}
