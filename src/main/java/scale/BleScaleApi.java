package scale;

import android.content.Context;

import app.prefs.CachedPreferences;

/**
 * Start-up of the ECG side: attach() hands it the app context, over which its session values
 * (app.prefs.SessionPrefs) are stored.
 */
public final class BleScaleApi {
    public static final BleScaleApi INSTANCE = new BleScaleApi();

    public void attach(Context context) {
        CachedPreferences.init(context);
    }
}
