package gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.BleDevice;
import app.events2.EventListener;
import base.BaseMeasureHandler;
import base.BaseProfile;
import base.DeviceFlag;

/**
 * A device type: its name, GATT profile, codec, connection listener and notification parser. Each type
 * registers itself when built, so loading its singleton makes devices of that name known.
 * The device stacks name each hook differently. Within a group each name falls through to the next, so a
 * type may override any one of them and the framework's name (the first of the group) reaches it.
 */
public abstract class BaseGattCallback {

    public static final List<BaseGattCallback> loaded = new CopyOnWriteArrayList<>();

    protected BaseGattCallback() {
        loaded.add(this);
    }

    /**
     * The loaded type whose name begins the device name, or null.
     */
    public static BaseGattCallback forName(String deviceName) {
        for (BaseGattCallback type : loaded) {
            if (deviceName != null && deviceName.startsWith(type.getName())) {
                return type;
            }
        }
        return null;
    }

    public String getTypeName() {
        return getName();
    }

    public String getName() {
        return getDeviceName();
    }

    public String getDeviceName() {
        return getClass().getSimpleName();
    }

    public DeviceFlag getCipher() {
        return getFlag();
    }

    public DeviceFlag getFlag() {
        return getCodec();
    }

    public DeviceFlag getCodec() {
        return getDeviceFlag();
    }

    public DeviceFlag getDeviceFlag() {
        return getConnectionType();
    }

    public DeviceFlag getConnectionType() {
        return DeviceFlag.DEFAULT;
    }

    public BaseProfile getProfile() {
        return createProfile();
    }

    public BaseProfile createProfile() {
        return getSupportedProfile();
    }

    /**
     * A type that names no profile uses no GATT service.
     */
    public BaseProfile getSupportedProfile() {
        return new BaseProfile() {
            @Override
            public List getServices() {
                return Collections.emptyList();
            }
        };
    }

    public EventListener getListener() {
        return getEventListener();
    }

    public EventListener getEventListener() {
        return getDeviceType();
    }

    public EventListener getDeviceType() {
        return createConnectCallback();
    }

    public EventListener createConnectCallback() {
        return getRecordType();
    }

    public EventListener getRecordType() {
        return EventListener.NO_OP;
    }

    /**
     * The parser for one notification; null drops it.
     */
    public BaseMeasureHandler getMeasureHandler(BleDevice device, BluetoothGattCharacteristic characteristic, byte[] value) {
        return createMeasureHandler(device, characteristic, value);
    }

    public BaseMeasureHandler createMeasureHandler(BleDevice device, BluetoothGattCharacteristic characteristic, byte[] value) {
        return parseNotification(device, characteristic, value);
    }

    public BaseMeasureHandler parseNotification(BleDevice device, BluetoothGattCharacteristic characteristic, byte[] value) {
        return handleNotify(device, characteristic, value);
    }

    public BaseMeasureHandler handleNotify(BleDevice device, BluetoothGattCharacteristic characteristic, byte[] value) {
        return onCharacteristicData(device, characteristic, value);
    }

    public BaseMeasureHandler onCharacteristicData(BleDevice device, BluetoothGattCharacteristic characteristic, byte[] value) {
        return null;
    }
}
