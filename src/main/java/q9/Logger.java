/*
 * Sends the wearable stack's messages to Android's log under one tag; log and debug both write at
 * debug level, info at info level.
 */
package q9;

import android.util.Log;

/**
 * The wearable stack's log, on Android's log.
 */
public final class Logger {
    private static final String TAG = "ble3";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
