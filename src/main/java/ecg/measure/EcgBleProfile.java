/*
 * Receives raw characteristic bytes from a BLE device and forwards them to the ECG model held by
 * the shared EcgMeasureHandler, which decodes them and posts results. The class also declares a
 * "start" and a "result" request, the GATT layout from EcgGattProfile, and fixed name, record and
 * connection settings. Creating INSTANCE also creates EcgMeasureHandler.INSTANCE, whose
 * constructor reads the application context from AppConfig, so AppConfig must already have a
 * context before this class is first touched.
 */
package ecg.measure;

import android.bluetooth.BluetoothGattCharacteristic;

import app.ble.BleDevice;
import app.events2.ActionCallback;
import app.events2.EventListener;
import app.event.AppConfig;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import advertising.Request;
import base.BaseMeasureHandler;
import base.BaseProfile;
import base.DeviceFlag;
import ecg.EcgDevice;
import gatt.BaseGattCallback;
import constants.DeviceState;

public class EcgBleProfile extends BaseGattCallback {

    /**
     * Eager singleton, built when the class is initialised.
     */
    public static final EcgBleProfile INSTANCE = new EcgBleProfile();

    public final List<Request> services;
    public final EcgMeasureHandler listener;

    public EcgBleProfile() {
        // Two fixed-UUID requests tied to DeviceState.start and DeviceState.result, each with an
        // empty callback; Arrays.asList gives a fixed-size list.
        this.services = Arrays.asList(
                new Request(UUID.fromString("550e8400-e29b-41d4-a716-446655440000"), DeviceState.start, "开始测量", new ActionCallback() {
                }),
                new Request(UUID.fromString("550e8401-e29b-41d4-a716-446655440000"), DeviceState.result, "终止测量", new ActionCallback() {
                })
        );

        // Shares the handler singleton, so every device routed through this profile writes into
        // the same handler state.
        this.listener = EcgMeasureHandler.INSTANCE;
    }

    @Override
    public final String getName() {
        return "Hlw";
    }

    @Override
    public final BaseProfile getSupportedProfile() {
        return EcgGattProfile.INSTANCE;
    }

    @Override
    public final EventListener getRecordType() {
        return EventListener.NO_OP;
    }

    @Override
    public final DeviceFlag getConnectionType() {
        return DeviceFlag.DEFAULT;
    }

    @Override
    public final BaseMeasureHandler onCharacteristicData(BleDevice device, BluetoothGattCharacteristic characteristic, byte[] value) {
        boolean debugEnabled = AppConfig.getInstance().flags.enabled;

        // The device must be stored before getEcgModel, because the first call reads its
        // advertising data to build the model. Later calls reuse the cached model even if a
        // different device is stored.
        EcgMeasureHandler listener = this.listener;
        listener.device = device;
        EcgDevice ecgModel = listener.getEcgModel();
        ecgModel.sendBytes(value);

        // Results reach listeners through EventBus posts from the handler, not through this return
        // value.
        return null;
    }

}
