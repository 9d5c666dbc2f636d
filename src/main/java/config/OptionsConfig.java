package config;

/**
 * An on/off option.
 */
public final class OptionsConfig {
    public boolean enabled;
}
