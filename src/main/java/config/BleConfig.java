package config;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

import gatt.BaseGattCallback;

/**
 * Limits of the BLE framework: which devices a scan keeps and whether a dropped link is reconnected.
 */
public final class BleConfig {
    public boolean enabled = true;
    public boolean autoReconnect = true;

    public BleConfig(int count) {
    }

    /**
     * Names that begin with the name of a loaded device type.
     */
    public Pattern getPattern() {
        return Pattern.compile(BaseGattCallback.loaded.stream()
                .map(type -> Pattern.quote(type.getName()))
                .collect(Collectors.joining("|", "(?:", ").*")));
    }
}
