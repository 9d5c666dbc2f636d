package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Stand-in for the device-manager SDK's (not served) threads: the main thread and one SDK worker thread. */
public final class Dispatcher {
    private static final Dispatcher instance = new Dispatcher();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Handler background;

    public interface DispatchTask extends Runnable {
    }

    private Dispatcher() {
        HandlerThread thread = new HandlerThread("ICDeviceManager");
        // A daemon, so that a host running the app on a JVM can end.
        thread.setDaemon(true);
        thread.start();
        background = new Handler(thread.getLooper());
    }

    public static Dispatcher getInstance() {
        return instance;
    }

    public void postToMain(DispatchTask task) {
        main.post(task);
    }

    public void postToBackground(DispatchTask task) {
        background.post(task);
    }

    /** SDK work that needs neither thread runs on the worker thread. */
    public void post(DispatchTask task) {
        background.post(task);
    }
}
