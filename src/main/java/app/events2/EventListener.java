package app.events2;

import app.ble.BleDevice;

import java.util.List;
import java.util.UUID;

public interface EventListener {
    /**
     * Shared do-nothing listener, reachable from the interface itself.
     */
    public static final NoOpEventListener NO_OP = new NoOpEventListener();

    boolean isActive();

    default void onChannelChanged(BleDevice bleDevice, UUID uuid, UUID uuid2, boolean z) {
    }

    default void onData(BleDevice bleDevice, UUID uuid, UUID uuid2, byte[] bArr) {
    }

    default void onFlag(BleDevice bleDevice, UUID uuid, boolean z) {
    }

    default void onList(BleDevice bleDevice, List list) {
    }

    /**
     * Implementations must supply only isActive, onProgress and onStart; all other callbacks do
     * nothing by default.
     */
    void onProgress(BleDevice bleDevice, int i, boolean z);

    boolean onStart(BleDevice bleDevice, boolean z);

    default void onStatus(BleDevice bleDevice, int i) {
    }
}
