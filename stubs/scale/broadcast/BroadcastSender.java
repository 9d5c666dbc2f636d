package scale.broadcast;

import android.content.Context;

import codec.EmptyScaleCallback;

/**
 * Stand-in for the scale SDK's enhanced-broadcast sender (not served): sendData advertises a MAC
 * address and hex data under a flag through AdvertiseManager, send stops it; the callback hears
 * whether the advertiser took it.
 */
public class BroadcastSender {
    private final scalecallback.EmptyScaleCallback callback;
    private final EmptyScaleCallback advertiseCallback = new EmptyScaleCallback() {
        @Override
        public void onStartSuccess() { callback.onSuccess(); }

        @Override
        public void onStartFailure() { callback.onFailure(); }
    };

    private BroadcastSender(scalecallback.EmptyScaleCallback callback) {
        this.callback = callback;
    }

    public static BroadcastSender with(scalecallback.EmptyScaleCallback callback) {
        return new BroadcastSender(callback);
    }

    public void send(Context context) {
        if (AdvertiseManager.getInstance(advertiseCallback).stopAdvertise(context)) callback.onSuccess();
        else callback.onFailure();
    }

    public void sendData(Context context, String mac, String hex, int flag) {
        if (!AdvertiseManager.getInstance(advertiseCallback).startAdvertise(context, mac, hex, flag)) callback.onFailure();
    }
}
