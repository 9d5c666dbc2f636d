package account;

/**
 * Holds the separator between model and serial in a device's local name ("E263-0054": model E263), the same
 * one BleDevice.getName() cuts at.
 */
public final class AccountFragment {
    public static String delimiter = "-";
}
