package debug;

import android.util.Log;

/** Stand-in for the scale SDK's debug logger (not served): writes to android.util.Log. */
public abstract class Logger {
    public static void info(String msg) { Log.i("QN-SDK", msg); }
}
