package codec;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

import java.util.UUID;

/** Stand-in for the scale SDK's decoder type (not served): turns received bytes into results. */
public interface ScaleDecoder {
    void decode(UUID characteristic, byte[] data);

    void setScale(BleScale scale);

    void setUser(BleUser user);

    void release();
}
