package callback;

import java.util.UUID;

/**
 * Receives raw bytes together with the UUID they came from.
 */
public interface DataCallback {
    void onDataReceived(UUID uuid, byte[] data);
}
