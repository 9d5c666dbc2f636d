package ble.ota.command;

import android.bluetooth.BluetoothGattCharacteristic;

/** Stand-in for the scale SDK's queued OTA packet (not served): a characteristic and the bytes for it. */
public class OtaWriteRequest {
    private BluetoothGattCharacteristic characteristic;
    private byte[] data;

    public BluetoothGattCharacteristic getCharacteristic() { return characteristic; }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) { this.characteristic = characteristic; }

    public byte[] getData() { return data; }

    public void setData(byte[] data) { this.data = data; }
}
