package broadcastdecoder;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.List;

/** Stand-in for the scale SDK's decoder output (not served). */
public interface DecoderCallback {
    void onMeasured(ScaleMeasuredBean bean, BleScale scale);

    void onFailed(ScaleMeasuredBean bean, BleScale scale);

    void onMeasuredList(List list);

    void onProgress(double value, int errorCode);

    void onLocation(double x, double y);

    void onState(int state);

    void onPayload(byte[] payload);

    void onStop();
}
