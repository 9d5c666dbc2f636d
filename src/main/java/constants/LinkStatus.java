package constants;

/**
 * A device's link as posted with BleEvent.deviceLink: connected, dropped, or ready to read and write.
 */
public enum LinkStatus {
    linked,
    unlink,
    rwIsOk
}
