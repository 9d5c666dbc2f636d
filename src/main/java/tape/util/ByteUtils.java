/*
 * Static helpers that convert between byte arrays and floats, hex text and unsigned 16-bit values,
 * and that reverse, split and join byte arrays. Each method stands alone, and none of them shares
 * any state.
 */
package tape.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public abstract class ByteUtils {

    /**
     * bigEndian selects big-endian byte order. Four bytes are read, so arrays shorter than four throw
     * BufferUnderflowException.
     */
    public static Float toFloat(byte[] bytes, boolean bigEndian) {
        return Float.valueOf(ByteBuffer.wrap(bytes).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN).getFloat());
    }

    /**
     * Writes two lowercase hex digits per byte, masking to 0..255 so that -1 gives ff; empty input
     * gives an empty string.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b & 0xFF);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Expects an even number of hex digits, because with an odd length the last pass reads past
     * the end and throws; "1f" gives (1 << 4) + 15 = 31.
     */
    public static byte[] hexToBytes(String hexString) {
        int length = hexString.length();
        byte[] bytes = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) (Character.digit(hexString.charAt(i), 16) << 4);
            bytes[i / 2] = (byte) (Character.digit(hexString.charAt(i + 1), 16) + bytes[i / 2]);
        }
        return bytes;
    }

    /**
     * The first byte is the high byte; 0x12 and 0xFF give 0x12FF, which is 4863.
     */
    public static Integer toUnsignedShort(byte b, byte b2) {
        return Integer.valueOf(((b & 0xFF) << 8) | (b2 & 0xFF));
    }


    /**
     * 字节数组逆序
     */
    public static byte[] reverseInPlace(byte[] array) {
        // Swaps from both ends toward the middle, so in an odd-length array the middle byte stays
        // put; the same array comes back modified.
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            byte tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
        return array;
    }

    /**
     * The last block holds the remainder: 10 bytes in blocks of 4 give lengths 4, 4 and 2.
     * blockSize is checked before src, so a null source with a bad size still throws.
     */
    public static List<byte[]> split(byte[] src, int blockSize) throws IllegalArgumentException {
        List<byte[]> blocks = new ArrayList<>();

        final int blocksCount;
        if (blockSize <= 0) {
            throw new IllegalArgumentException("块大小必须大于0");
        } else if (src == null || src.length == 0) {
            return blocks;
        } else {
            if (src.length % blockSize == 0) {
                blocksCount = (src.length / blockSize);
            } else {
                blocksCount = (src.length / blockSize + 1);
            }

            for (int i = 0; i < blocksCount; i++) {
                int start = i * blockSize;
                int length = Math.min(src.length, start + blockSize) - start;
                byte[] block = new byte[length];

                System.arraycopy(src, start, block, 0, length);
                blocks.add(block);
            }
        }

        return blocks;
    }

    /**
     * Every piece starts with the delimiter, including the first. With src {1,9,2,3} and delimiter
     * {9}, the pieces are {9,1} and {9,2,3}. An empty src throws when its last byte is read.
     */
    public static ArrayList splitByDelimiter(byte[] src, byte[] delimiter) {
        ArrayList list = new ArrayList();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //将之前的界定符写入到输出流中
        out.write(delimiter, 0, delimiter.length);
        // Matching stops before the last byte, which is always appended after the loop.
        for (int i = 0; i < src.length - 1; i++) {
            boolean flag = delimiter.length > 0;
            for (int j = 0; j < delimiter.length; j++) { //判断是否相等
                if (i + j >= src.length || delimiter[j] != src[i + j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) { //如果包含界定符
                list.add(out.toByteArray());
                out.reset();
                out.write(delimiter, 0, delimiter.length);
                // Skips the rest of the matched delimiter so its bytes are not copied into the
                // next piece.
                i = i + delimiter.length - 1;
            } else {
                out.write(src[i]);
            }
        }
        out.write(src[src.length - 1]);
        list.add(out.toByteArray());
        return list;
    }

    /**
     * Sums the lengths first so that only one array is allocated, then copies the parts in
     * argument order; with no arguments the result is an empty array.
     */
    public static byte[] concat(byte[]... bytes) {
        int totalLength = 0;
        for (byte[] bs : bytes) {
            totalLength += bs.length;
        }

        byte[] finalBytes = new byte[totalLength];
        int offset = 0;
        for (byte[] bs : bytes) {
            System.arraycopy(bs, 0, finalBytes, offset, bs.length);
            offset += bs.length;
        }


        return finalBytes;
    }
}
