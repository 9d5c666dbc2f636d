package app.messages;

import base.DeviceFlag;

/**
 * Always reports the codec as enabled, so every outgoing command gets a checksum.
 */
public class ChecksumCodec extends DeviceFlag {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    // Appends the sum of the bytes from index 3 on as a big-endian 16-bit value
    @Override
    public final byte[] appendChecksum(byte[] data) {
        int checksum = 0;

        // Bytes 0 to 2 are left out of the sum. Arrays shorter than four bytes get two zero bytes
        // appended.
        for (int i = 3; i < data.length; i++) {
            checksum += 0xff & data[i];
        }

        byte[] newData = new byte[data.length + 2];

        System.arraycopy(data, 0, newData, 0, data.length);

        // Only the low 16 bits of the sum are kept. A sum of 0x11234 is written as 0x12 then 0x34.
        newData[data.length] = (byte) ((checksum >> 8) & 0xff);

        newData[data.length + 1] = (byte) (checksum & 0xff);

        return newData;
    }
}
