package util;

import android.util.Log;

/** Stand-in for the scale SDK's byte-logging helper (not served). */
public abstract class ByteUtils {
    /** Two uppercase hex digits per byte, separated by spaces, e.g. "0A FF". */
    public static String format(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "null" : format(bytes);
    }

    public static void print(String tag, byte[] bytes) {
        Log.d(tag, format(bytes));
    }
}
