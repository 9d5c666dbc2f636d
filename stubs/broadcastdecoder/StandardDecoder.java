package broadcastdecoder;

import android.content.Context;
import android.util.SparseArray;

import codec.ScaleDecoder;

import com.qingniu.qnble.scanner.ScanRecord;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.UUID;

import tape.util.ByteUtils;

/**
 * Stand-in for the scale SDK's broadcast-scale decoder (not served; its advert layout is not in the
 * project). This one reads the first manufacturer-data entry of the advert: byte 0 holds the flags
 * (bit 0 = steady) and bytes 1-2 the weight in 0.01 kg, big-endian. A steady weight is reported
 * once; the next one is reported after an unsteady advert has been seen.
 */
public class StandardDecoder implements ScaleDecoder {
    public BleScale scale;
    public BleUser user;
    public final DecoderCallback callback;
    private boolean reported;

    public StandardDecoder(Context context, BleScale scale, BleUser user, DecoderCallback callback) {
        this.scale = scale;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void decode(UUID characteristic, byte[] data) {
        SparseArray<byte[]> manufacturer = ScanRecord.B(data).v();
        byte[] payload = manufacturer.size() > 0 ? manufacturer.valueAt(0) : null;
        if (payload == null || payload.length < 3) {
            return;
        }
        boolean steady = (payload[0] & 1) != 0;
        if (!steady) {
            reported = false;
        } else if (!reported) {
            reported = true;
            BleScaleData measured = new BleScaleData();
            measured.setWeight(ByteUtils.toUnsignedShort(payload[1], payload[2]) / 100.0);
            callback.onMeasured(new ScaleMeasuredBean(measured), scale);
        }
    }

    @Override
    public void setScale(BleScale scale) { this.scale = scale; }

    @Override
    public void setUser(BleUser user) { this.user = user; }

    @Override
    public void release() {
        reported = false;
    }
}
