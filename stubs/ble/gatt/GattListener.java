package ble.gatt;

import java.util.UUID;

import callback.DataCallback;

/** Stand-in for the scale SDK's GATT data listener (not served). */
public interface GattListener extends DataCallback {
    void onValuesReceived(UUID uuid, double firstValue, int firstType, double secondValue, int secondType);

    void onCharacteristicChanged(UUID characteristic, byte[] data);
}
