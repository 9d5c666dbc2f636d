/*
 * Callback contract for events from a BleDevice, most of them keyed by service and characteristic
 * UUIDs. Only isActive, onProgress and onStart are abstract; every other hook defaults to an empty
 * body, so implementers override just the events they need.
 */
package app.events2;

import app.ble.BleDevice;

import java.util.List;
import java.util.UUID;

public interface EventListener {
    /**
     * Shared instance whose isActive returns false and whose onStart returns true.
     */
    public static final NoOpEventListener NO_OP = new NoOpEventListener();

    boolean isActive();

    default void onChannelChanged(BleDevice bleDevice, UUID serviceUuid, UUID characteristicUuid, boolean success) {
    }

    default void onData(BleDevice bleDevice, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
    }

    default void onFlag(BleDevice bleDevice, UUID characteristicUuid, boolean success) {
    }

    default void onList(BleDevice bleDevice, List list) {
    }

    void onProgress(BleDevice bleDevice, int payloadSize, boolean success);

    boolean onStart(BleDevice bleDevice, boolean connected);

    default void onStatus(BleDevice bleDevice, int rssi) {
    }
}
