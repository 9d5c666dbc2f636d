package constants;

/**
 * How a device is reached.
 */
public enum TransportType {
    ble
}
