package app.event;

import android.content.Context;

/**
 * Stand-in for src/main/java/app/event/AppConfig.java while that file waits for the BLE framework
 * (issue 14): only the context holder that tape/util/BroadcastSender reads. Delete this file when
 * the real AppConfig is brought into the build.
 */
public final class AppConfig {
    public static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public Context context;

    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        this.context = context;
    }
}
