package broadcastdecoder;

import android.content.Context;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

/** Stand-in for the scale SDK's type-two broadcast decoder (not served): reads the StandardDecoder layout. */
public class TypeTwoDecoder extends StandardDecoder {
    public TypeTwoDecoder(Context context, BleScale scale, BleUser user, DecoderCallback callback) {
        super(context, scale, user, callback);
    }
}
