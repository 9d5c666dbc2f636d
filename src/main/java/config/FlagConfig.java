package config;

/**
 * Debug switches. enabled keeps the raw bytes in results.
 */
public final class FlagConfig {
    public boolean enabled;
    public boolean debugEnabled;
    public boolean debug;

    public FlagConfig(boolean enabled, boolean debugEnabled, boolean debug, boolean unused) {
        this.enabled = enabled;
        this.debugEnabled = debugEnabled;
        this.debug = debug;
    }
}
