package ble.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import ble.base.BleBaseManager;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import result.ResultListener;
import tape.util.ByteUtils;

/**
 * Stand-in for the scale SDK's measuring service (not served), which every scale kind's service
 * helper starts. start() connects to the scale's MAC address over GATT, subscribes to its measure
 * characteristic and reports, as the SDK's local broadcasts (ResultListener): connecting (2),
 * connected (1) once subscribed, disconnected (0), each live weight and the finished measurement.
 * The scales' own services and frame layouts are not in the project; these are chosen here:
 * service MEASURE_SERVICE, characteristic MEASURE_DATA notifying frames of
 * [flags: bit 0 = finished][weight 0.01 kg, 2 bytes big-endian]; a finished frame (19 bytes) goes
 * on with body fat, water, skeletal muscle and protein in 0.1 % (2 bytes each), muscle mass in
 * 0.1 kg (2 bytes), bone in 0.1 kg, visceral fat grade, basal metabolism in kcal (2 bytes), body
 * age and score (1 byte each).
 */
public class ScaleService {
    public static final UUID MEASURE_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASURE_DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private static ScaleService instance;
    public BleScale scale;
    public BleUser user;
    private Connection connection;

    public static ScaleService getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleService();
        }
        return instance;
    }

    public void start(Context context, BleScale scale, BleUser user) {
        stop();
        this.scale = scale;
        this.user = user;
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ResultListener result = new ResultListener(scale.getMac(), context);
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(scale.getMac())) {
            result.onError("no such scale", 1);
            return;
        }
        connection = new Connection(context.getApplicationContext(), scale, result);
        result.onStateChanged(2);
        connection.connect(adapter.getRemoteDevice(scale.getMac()));
    }

    public void stop() {
        if (connection != null) {
            connection.disconnect();
            connection.result.onStateChanged(0);
            connection = null;
        }
        scale = null;
        user = null;
    }

    private static int u16(byte[] v, int at) {
        return ByteUtils.toUnsignedShort(v[at], v[at + 1]);
    }

    private static class Connection extends BleBaseManager {
        final BleScale scale;
        final ResultListener result;
        private final BleGattCallback callback = new BleGattCallback() {
            @Override
            public Queue<CharacteristicWrapper> getNotifyQueue(BluetoothGatt gatt) {
                Queue<CharacteristicWrapper> queue = new LinkedList<>();
                BluetoothGattCharacteristic data = findCharacteristic(gatt, MEASURE_SERVICE, MEASURE_DATA);
                if (data != null) {
                    queue.add(CharacteristicWrapper.forNotification(data));
                }
                return queue;
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
                if (MEASURE_DATA.equals(c.getUuid())) {
                    decode(c.getValue());
                }
            }

            @Override
            public void onDisconnected() {
                result.onStateChanged(0);
            }
        };

        Connection(Context context, BleScale scale, ResultListener result) {
            super(context);
            this.scale = scale;
            this.result = result;
            listener = ok -> {
                if (ok) result.onStateChanged(1);
                else result.onError("scale has no measure service", 2);
            };
        }

        @Override
        public BleGattCallback getGattCallback() {
            return callback;
        }

        private void decode(byte[] v) {
            if (v == null || v.length < 3) {
                return;
            }
            double weight = u16(v, 1) / 100.0;
            if ((v[0] & 1) == 0 || v.length < 19) {
                result.onProgress(weight, 0);
                return;
            }
            BleScaleData data = new BleScaleData();
            data.setWeight(weight);
            data.setBodyfat(u16(v, 3) / 10.0);
            data.setWater(u16(v, 5) / 10.0);
            data.setMuscle(u16(v, 7) / 10.0);
            data.setProtein(u16(v, 9) / 10.0);
            data.setMuscleMass(u16(v, 11) / 10.0);
            data.setBone((v[13] & 0xFF) / 10.0);
            data.setVisfat(v[14] & 0xFF);
            data.setBmr(u16(v, 15));
            data.setBodyAge(v[17] & 0xFF);
            data.setScore(v[18] & 0xFF);
            result.onMeasureData(new ScaleMeasuredBean(data), 0, scale);
        }
    }
}
