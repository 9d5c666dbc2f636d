/*
 * Wraps one scanned Bluetooth LE peripheral and drives its GATT link: getGatt lazily opens the
 * connection, scheduleConnect and connect2 start or retry it on the main handler, and
 * disconnectDevice and closeGatt tear it down. Outgoing bytes go through sendData, which may
 * encrypt them, splits them by payloadSize and queues one writeData task per piece on taskQueue.
 * The gatt handle, writeChar, payloadSize, state and manualDisconnect are shared with
 * GattCallback. It sets writeChar once a writable channel is found and payloadSize once the MTU is
 * agreed, and reads manualDisconnect to choose between closing and reconnecting.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Handler;

import common.AppHolder;
import common.HandlerHolder;
import common.LogSettings;
import common.TaskQueue;

import java.lang.reflect.Method;
import java.util.UUID;

import app.event.AppConfig;
import app.event.EventBus;

import advertising.AdvertisingData;
import advertising.ErrorCode;
import advertising.Result;

import base.BaseDevice;

import tape.util.ByteUtils;

import constants.BleEvent;
import constants.DeviceState;
import constants.TransportType;

/**
 * BLE 设备：负责 GATT 连接、断开与数据写入
 */

public class BleDevice extends BaseDevice {

    public final BluetoothDevice device;
    public final AdvertisingData advertData;
    /**
     * Captured once from the advertising data and preferred by getName over the system-reported
     * name.
     */
    public final String localName;
    /**
     * Set by GattCallback.onChannelReady; writeData needs it to be set before any chunk is
     * written.
     */
    public BluetoothGattCharacteristic writeChar;
    /**
     * Created on demand by getGatt and reset to null by closeGatt, so null means no connection
     * object currently exists.
     */
    public BluetoothGatt gatt;
    /**
     * One callback per device, bound to every handle that getGatt opens.
     */
    public final GattCallback gattCallback = new GattCallback(this);
    /**
     * Serialises chunk writes from sendData and the per-characteristic setup steps that
     * GattCallback queues after service discovery.
     */
    public final TaskQueue taskQueue = new TaskQueue();
    /**
     * Points at the device whose link most recently reported connected.
     */
    public static BleDevice current;

    /**
     * Set true only by disconnectDevice(true) and cleared by scheduleConnect; GattCallback checks
     * it on a drop to close instead of reconnecting.
     */
    public boolean manualDisconnect = false;

    public BleDevice(BluetoothDevice device, AdvertisingData advertData) {
        this.device = device;
        this.advertData = advertData;
        localName = advertData.getkCBAdvDataLocalName();
        transportType = TransportType.ble;
    }

    /**
     * Prefers the advertised local name, otherwise takes the system name up to its first hyphen,
     * e.g. "ABC-12" gives "ABC"; with neither, it returns an empty string.
     */
    @Override
    public String getName() {
        if (localName != null) {
            return localName;
        }
        if (this.device.getName() != null) {
            return this.device.getName().split("-")[0];
        }
        return "";
    }

    public final void closeGatt() {
        try {
            // The cache refresh runs before close and before gatt is cleared so that getGatt()
            // still returns the open handle. Clearing first would make getGatt() open a new connection.
            refreshGattCache();
            getGatt().close();
            gatt = null;
        } catch (Exception e) {
            // Clearing gatt in the failure path as well means the next getGatt call opens a fresh
            // connection instead of reusing a broken handle.
            gatt = null;
            e.toString();
            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
        }
    }

    // 单次写入的最大字节数（MTU - 3）
    public int payloadSize = 20;

    /**
     * Writes one chunk through writeChar, so GattCallback must have set it first.
     */
    public final void writeData(byte[] bytes) {
        writeChar.setValue(bytes);
        ByteUtils.toHexString(writeChar.getValue());
        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;
        // API 33 and above take the bytes directly with the characteristic's write type; older
        // releases send the value stored by setValue above, which is why setValue runs first on
        // every path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getGatt().writeCharacteristic(writeChar, bytes, writeChar.getWriteType());
        } else {
            //noinspection deprecation
            getGatt().writeCharacteristic(writeChar);
            ByteUtils.toHexString(writeChar.getValue());
            boolean debugAfterWrite = AppConfig.getInstance().flags.debugEnabled;
        }
    }

    /**
     * Any exception drops the handle and posts another attempt a second later, so a connect that
     * keeps failing keeps retrying on the main handler without taking it over.
     */
    public final void connect2() {
        try {
            getGatt().connect();
        } catch (Exception e) {
            // closeGatt drops the handle, so the retried connect2 goes through getGatt and opens a
            // new one rather than reconnecting the failed handle.
            closeGatt();
            AppHolder.mainHolder.handler.postDelayed(this::connect2, 1000);
            e.getLocalizedMessage();
            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
        }
    }

    /**
     * Looks up the hidden BluetoothGatt.refresh method by reflection and invokes it to clear the
     * cached service table; lookup or invoke failures are swallowed. If gatt is null, getGatt
     * opens a connection first.
     */
    public final void refreshGattCache() {
        try {
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh == null) return;
            refresh.invoke(getGatt());
        } catch (Exception e) {
            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
        }
    }

    /**
     * Clears manualDisconnect so a later drop may reconnect again, then posts connect2 to the main
     * handler; with a null handler nothing is posted and no connect happens.
     */
    public void scheduleConnect() {
        manualDisconnect = false;
        HandlerHolder holder = AppHolder.mainHolder;
        Runnable runnable = this::connect2;
        Handler handler = holder.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Without a handle this is a no-op; otherwise it records whether the disconnect is manual,
     * resets state to 0 and posts the disconnect, whose outcome arrives later in
     * GattCallback.onConnectionStateChange.
     */
    public void disconnectDevice(boolean manual) {
        if (gatt == null) {
            return;
        }
        manualDisconnect = manual;
        state = 0;
        HandlerHolder holder = AppHolder.mainHolder;
        Runnable runnable = () -> getGatt().disconnect();
        Handler handler = holder.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * The first call connects with autoConnect false over the LE transport and binds gattCallback;
     * later calls return the same handle until closeGatt clears it.
     */
    public BluetoothGatt getGatt() {
        if (gatt == null) {
            gatt = device.connectGatt(AppConfig.getInstance().getContext(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        }
        return gatt;
    }

    public String getAddress() {
        return device.getAddress();
    }

    /**
     * Writes by service and characteristic UUID with an acknowledged write, outside writeChar and
     * taskQueue; both UUIDs are expected to exist among the discovered services, since the lookups
     * are chained.
     */
    public void writeToCharacteristic(UUID service, UUID characteristic, byte[] data) {
        ByteUtils.toHexString(data);
        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;
        BluetoothGattCharacteristic gattCharacteristicDevelop = getGatt().getService(service).getCharacteristic(characteristic);
        gattCharacteristicDevelop.setValue(data);
        gattCharacteristicDevelop.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        getGatt().writeCharacteristic(gattCharacteristicDevelop);
    }

    /**
     * When exclusive is true and the cipher is enabled, the whole message is encrypted before
     * splitting, so the pieces carry ciphertext. Any exception, including one from encryption,
     * posts a deviceData error with WRITE_FAILED that carries the original bytes.
     */
    public void sendData(byte[] bytes, boolean exclusive) {
        try {
            for (byte[] one : ByteUtils.split(exclusive && getHandlers().getCipher().isEnabled()
                    ? getHandlers().getCipher().encrypt(bytes) : bytes, payloadSize)) {
                TaskQueue queue = this.taskQueue;
                Runnable runnable = () -> writeData(one);
                // Adds the task and calls process under the queue's monitor, the same lock that
                // onServicesDiscovered takes for its setup tasks.
                synchronized (queue) {
                    queue.tasks.add(runnable);
                    queue.process();
                }
            }
        } catch (Exception e) {
            EventBus.getInstance().post(new Result(BleEvent.deviceData, new Result.ValueResult(this, bytes, DeviceState.error, ErrorCode.WRITE_FAILED)));
            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
        }
    }

}
