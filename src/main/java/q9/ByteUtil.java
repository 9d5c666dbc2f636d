package q9;

import tape.util.ByteUtils;

/**
 * CRC and hex helpers of the wearable protocol. The CRC-16 variant is not given by the repo: CCITT
 * (polynomial 0x1021, no reflection, no final xor) is taken, started at 0xFFFF; a seed continues the CRC
 * of earlier data, as the parser chains a sync's blocks.
 */
public final class ByteUtil {
    public static int crc16(byte[] data, int len) {
        return crc16WithSeed(data, len, 0xFFFF);
    }

    public static int crc16WithSeed(byte[] data, int len, int seed) {
        int crc = seed & 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    public static String toHexString(byte[] data) {
        return data == null ? "" : ByteUtils.toHexString(data);
    }

    public static String toHex(byte[] data) {
        return toHexString(data);
    }
}
