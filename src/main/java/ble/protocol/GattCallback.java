/*
 * Adds the firmware upload steps that FirmwareUploader implements to GattListener: setting the
 * packet size, announcing the file length, and handling completed writes.
 */
package ble.protocol;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import ble.gatt.GattListener;

public interface GattCallback extends GattListener {

    void setChunkSize(int size);

    void sendFileLength();

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
