package util;

import android.util.Log;

/** Stand-in for the scale SDK's byte-logging helper (not served). */
public abstract class ByteUtils {
    /** The bytes in hex, as the app's own tape.util.ByteUtils writes them. */
    public static String format(byte[] bytes) {
        return tape.util.ByteUtils.toHexString(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "null" : format(bytes);
    }

    public static void print(String tag, byte[] bytes) {
        Log.d(tag, format(bytes));
    }
}
