package ota;

/**
 * The scale SDK's OTA state: whether an update needs the scale reconnected after it drops, the
 * update's callback, and the reconnect to run.
 */
public abstract class OtaHelper {
    public static volatile boolean otaNeedReconnect;
    public static volatile boolean callbackSet;
    public static Object callback;
    public static Runnable reconnectTask;

    public static void setCallback(Object cb) {
        callback = cb;
        callbackSet = cb != null;
    }

    public static void setReconnectTask(Runnable task) {
        reconnectTask = task;
    }
}
