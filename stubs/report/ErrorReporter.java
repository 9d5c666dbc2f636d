package report;

import android.content.Context;
import android.util.Log;

/** Stand-in for the scale SDK's error reporter (not served; its server is not had): logs the code. */
public abstract class ErrorReporter {
    public static void report(Context context, int code) {
        Log.e("QN-SDK", "error " + code);
    }
}
