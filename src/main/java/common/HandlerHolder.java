package common;

import android.os.Handler;

/**
 * A handler the framework posts its GATT steps and events to.
 */
public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
