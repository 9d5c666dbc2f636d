package cn.galvilio.icbleprotocol;

import app.device.sdk.MeasureResult;
import tape.util.ByteUtils;

/**
 * Stand-in for the device-manager SDK's (not served) scale protocol. The scale's frame layout is not in the repo;
 * this one reads a layout chosen here: byte 0 bit 0 = reading is steady, bytes 1-2 = weight in 0.01 kg, big-endian.
 */
public final class ICBleProtocol {
    public enum ProtocolVersion {
        ICBleProtocolVerBroadcastScaleBM15
    }

    /** The one layout here reads every version's frames. */
    public static ICBleProtocol create(ProtocolVersion version) {
        return new ICBleProtocol();
    }

    /** The reading a frame carries, or null for a frame too short to hold one. */
    public MeasureResult decode(byte[] frame) {
        if (frame == null || frame.length < 3) {
            return null;
        }
        return new MeasureResult(ByteUtils.toUnsignedShort(frame[1], frame[2]) / 100.0, (frame[0] & 1) != 0);
    }
}
