/*
 * Implements EventListener with empty bodies for every callback. Its only behaviour is two fixed
 * boolean answers: onStart returns true and isActive returns false. EventListener.NO_OP holds a
 * shared instance, so callers can keep a listener reference without storing null.
 */
package app.events2;

import app.ble.BleDevice;

import java.util.List;
import java.util.UUID;

public final class NoOpEventListener implements EventListener {
    public NoOpEventListener() {
    }

    @Override
    public final boolean onStart(BleDevice bleDevice, boolean connected) {
        // Returns true whatever the device or connection flag.
        return true;
    }

    @Override
    public final void onProgress(BleDevice bleDevice, int payloadSize, boolean success) {
    }

    @Override
    public final void onStatus(BleDevice bleDevice, int rssi) {
    }

    @Override
    public final void onList(BleDevice bleDevice, List list) {
    }

    @Override
    public final void onChannelChanged(BleDevice bleDevice, UUID serviceUuid, UUID characteristicUuid, boolean success) {
    }

    @Override
    public final void onFlag(BleDevice bleDevice, UUID characteristicUuid, boolean success) {
    }

    @Override
    public final boolean isActive() {
        // Always false, so any isActive check treats this listener as inactive.
        return false;
    }

    @Override
    public final void onData(BleDevice bleDevice, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
    }
}
