/*
 * Code posted to mainHolder's handler runs on the main looper's thread.
 */
package common;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public final class AppHolder {
    public static final HandlerHolder mainHolder = new HandlerHolder(new Handler(Looper.getMainLooper()));
}
