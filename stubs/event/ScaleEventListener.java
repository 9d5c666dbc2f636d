package event;

import com.qingniu.scale.model.BleScale;

/** Stand-in for the scale SDK's scale event listener (not served). */
public interface ScaleEventListener {
    void onStatus(BleScale scale, int status);

    void onConnected(BleScale scale);

    void onError(BleScale scale, int error, ScaleErrorInfo info);

    void onDisconnected(BleScale scale);
}
