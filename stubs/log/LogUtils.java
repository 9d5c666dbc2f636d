package log;

import android.util.Log;

/** Stand-in for the scale SDK's logger (not served): writes to android.util.Log under "QN-SDK". */
public abstract class LogUtils {
    public static void log(String msg) { Log.v("QN-SDK", msg); }

    public static void debug(String msg) { Log.d("QN-SDK", msg); }

    public static void info(String msg) { Log.i("QN-SDK", msg); }

    public static void error(String msg) { Log.e("QN-SDK", msg); }
}
