package base;

/**
 * How a device type encodes the bytes the app sends. DEFAULT sends them as they are.
 */
public class DeviceFlag {
    public static final DeviceFlag DEFAULT = new DeviceFlag();

    public boolean isEnabled() {
        return false;
    }

    public byte[] encrypt(byte[] data) {
        return appendChecksum(data);
    }

    public byte[] appendChecksum(byte[] data) {
        return data;
    }
}
