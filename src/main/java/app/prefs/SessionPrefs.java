/*
 * Static helpers that save and load session values through the CachedPreferences singleton, which
 * must be initialized first; longs and ints land under prefixed keys such as LSTATIC_TKTM.
 */
package app.prefs;

public abstract class SessionPrefs {
    public static void saveTktm(long tktm) {
        CachedPreferences.getInstance().edit()
                .putLong("STATIC_TKTM", tktm)
                .commit();
    }

    public static void saveEcgLength(int noEcgLength, int ecgLength) {
        CachedPreferences.getInstance().edit()
                .putInt("NoEcgLength", noEcgLength)
                .putInt("EcgLength", ecgLength)
                .commit();
    }

    public static long loadTktm() {
        // With nothing stored, returns the current time.
        return CachedPreferences.getInstance().getLong("STATIC_TKTM", System.currentTimeMillis());
    }
}
