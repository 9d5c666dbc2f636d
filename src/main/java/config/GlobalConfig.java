package config;

/**
 * The app's working mode.
 */
public final class GlobalConfig {
    public static int mode;
}
