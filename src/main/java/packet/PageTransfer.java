/*
 * Splits a byte array into numbered 20-byte packets and hands them out in order. setData fixes the
 * page count and rewinds the cursor. hasNext, nextPacket and isLast then walk the pages from index
 * 0, and each packet carries its index and a checksum.
 */
package packet;

public class PageTransfer {
    public int checksum;
    public byte[] data;
    public int pageCount;
    public int pageIndex = -1;

    public static int crc16(byte[] buffer) {
        return crc16Range(buffer, 0, buffer.length);
    }

    // CRC-16 with polynomial 0x1021 and initial value 0
    public static int crc16Range(byte[] buffer, int start, int end) {
        // Each byte is shifted into the high byte and processed most significant bit first;
        // masking after each shift keeps the value to 16 bits.
        int value = 0;
        for (int i = start; i < end; i++) {
            value ^= (buffer[i] & 255) << 8;
            for (int j = 0; j < 8; j++) {
                value = (value & 32768) != 0 ? ((value << 1) ^ 4129) : value << 1;
                value &= 65535;
            }
        }
        return value;
    }

    public void reset() {
        this.checksum = 0;
        this.pageCount = 0;
        this.pageIndex = -1;
        this.data = null;
    }

    // CRC-16 with reflected polynomial 0xA001 and initial value 0xFFFF, over all but the last two bytes
    public int computeChecksum(byte[] packet) {
        int length = packet.length - 2;
        short[] table = {0, -24575};
        int crc = 65535;
        for (int i = 0; i < length; i++) {
            // The byte is sign-extended, but only its low bit is used each round, and eight right
            // shifts consume exactly its eight bits.
            int bits = packet[i];
            for (int j = 0; j < 8; j++) {
                crc = (table[(crc ^ bits) & 1] & 65535) ^ (crc >> 1);
                bits >>= 1;
            }
        }
        return crc;
    }

    public void writeTrailer(byte[] packet, int crc) {
        int length = packet.length - 2;
        // Low byte first, so a CRC of 0x1234 ends the packet with 0x34, 0x12.
        packet[length] = (byte) (crc & 255);
        packet[length + 1] = (byte) ((crc >> 8) & 255);
    }

    public void writeHeader(byte[] packet, int index) {
        packet[0] = (byte) (index & 255);
        packet[1] = (byte) ((index >> 8) & 255);
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public byte[] nextPacket() {
        int nextIndex = peekNextIndex();
        byte[] packet = buildPacket(nextIndex);
        // The cursor moves only after the packet is built, so a failed build leaves pageIndex
        // unchanged.
        this.pageIndex = nextIndex;
        return packet;
    }

    public int peekNextIndex() {
        return this.pageIndex + 1;
    }

    // 20-byte packet: 2-byte page index, up to 16 data bytes padded with 0xFF, 2-byte checksum
    public byte[] buildPacket(int index) {
        int size;
        int length = this.data.length;
        if (length > 16) {
            int nextIndex = index + 1;
            // Only the last page may be short. With 40 bytes and 3 pages, index 2 copies 40 - 32 =
            // 8 bytes, while indexes 0 and 1 copy 16 each.
            size = nextIndex == this.pageCount ? length - (index * 16) : 16;
        } else {
            size = length;
        }
        int packetLength = size + 4;
        byte[] packet = new byte[20];
        for (int i = 0; i < 20; i++) {
            // Unused data slots stay 0xFF, and the checksum covers them along with the index.
            packet[i] = -1;
        }
        System.arraycopy(this.data, index * 16, packet, 2, packetLength - 4);
        writeHeader(packet, index);
        writeTrailer(packet, computeChecksum(packet));
        return packet;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public boolean hasNext() {
        int count = this.pageCount;
        return count > 0 && this.pageIndex + 1 < count;
    }

    public boolean isLast() {
        // True once the page just returned was the last one; also true before any page is sent
        // when pageCount is 0.
        return this.pageIndex + 1 == this.pageCount;
    }

    public void setData(byte[] bytes) {
        reset();
        this.data = bytes;
        int length = bytes.length;
        int remainder = length % 16;
        int pages = length / 16;
        if (remainder != 0) {
            // Rounds up: 40 bytes give 2 full pages plus one for the remaining 8, so 3.
            pages = (int) Math.floor(pages + 1);
        }
        this.pageCount = pages;
    }
}
