/*
 * Writes each message to logcat under the caller's tag, running String.format only when arguments
 * are passed.
 */
package logging;

import android.content.Context;
import android.util.Log;

/** Stand-in for the device-manager SDK's (not served) log, written to logcat. */
public final class Logger {
    private Logger() {
    }

    /** Logcat needs no set-up. */
    public static void init(Context context) {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, text(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        debug(tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, text(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, text(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, text(format, args));
    }

    private static String text(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
