/*
 * Keeps one process-wide wrapper over the private "qn_sdk" preferences, reading and writing long
 * values by key.
 */
package app.scan.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The scale SDK's small settings store, over SharedPreferences. */
public class PrefsStore {
    private static PrefsStore instance;
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("qn_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used. getInstance is unsynchronized, so two threads' first
     * calls can each build an instance.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        // apply() updates memory at once and writes to disk later, so a following getLong already
        // sees value.
        prefs.edit().putLong(key, value).apply();
    }
}
