/*
 * Describes one BLE device kind to the GATT callback base: it names it "Tmd", supplies its service
 * profile and the checksum codec, and turns each notification's bytes into a ResponseParser for
 * measurement handling. The shared INSTANCE creates one profile and one codec with it.
 */
package app.messages;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import app.ble.BleDevice;
import app.events2.EventListener;
import base.BaseMeasureHandler;
import base.BaseProfile;
import base.DeviceFlag;
import gatt.BaseGattCallback;

public class TmdDevice extends BaseGattCallback {

    public final static TmdDevice INSTANCE = new TmdDevice();

    public final TmdProfile profile = new TmdProfile();

    public final ChecksumCodec codec = new ChecksumCodec();

    @NonNull
    @Override
    public final BaseMeasureHandler parseNotification(@NonNull BleDevice device,
            @NonNull BluetoothGattCharacteristic gattCharacteristic, @NonNull byte[] data) {
        // A new parser is built per notification, pairing the raw bytes with the device that sent
        // them.
        return new ResponseParser(device, data);
    }

    @NonNull
    @Override
    public final EventListener getDeviceType() {
        // No device-type listener is supplied; the NO_OP listener stands in.
        return EventListener.NO_OP;
    }

    @NonNull
    @Override
    public final DeviceFlag getCodec() {
        return this.codec;
    }

    @NonNull
    @Override
    public final BaseProfile getProfile() {
        return this.profile;
    }

    @NonNull
    @Override
    public final String getName() {
        return "Tmd";
    }
}
