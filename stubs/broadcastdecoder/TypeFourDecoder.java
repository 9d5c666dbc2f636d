package broadcastdecoder;

import android.content.Context;

import codec.ScaleCallback;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

import java.util.UUID;

/**
 * Stand-in for the scale SDK's type-four broadcast decoder (not served): reads the StandardDecoder
 * layout and, since the manager leaves readiness to it, signals the device ready on each advert.
 */
public class TypeFourDecoder extends StandardDecoder {
    public final ScaleCallback scaleCallback;

    public TypeFourDecoder(Context context, BleScale scale, BleUser user, DecoderCallback callback, ScaleCallback scaleCallback) {
        super(context, scale, user, callback);
        this.scaleCallback = scaleCallback;
    }

    @Override
    public void decode(UUID characteristic, byte[] data) {
        scaleCallback.onDeviceReady();
        super.decode(characteristic, data);
    }
}
