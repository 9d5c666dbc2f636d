package app.connection;

import java.util.UUID;

/**
 * Writes bytes to a characteristic of the connected device (YcDevice over its BleDevice).
 */
public interface DataSender {
    void send(UUID service, UUID characteristic, byte[] data);
}
