package common;

/**
 * The framework's log level.
 */
public final class LogSettings {
    public static int level;
}
