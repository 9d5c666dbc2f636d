package app.ble4;

import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY;
import static android.bluetooth.BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
import static android.bluetooth.BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.ble.manager.BleDeviceManager;
import app.bledata.StateInfo;
import app.bleevent.UploadEvent;
import app.device.DeviceCallback;
import app.device.DeviceManager;
import app.device.sdk.MeasureResult;
import app.eventbus.EventBus;
import app.globalevent.GlobalEvent;
import app.model.Device;
import app.types.BleState;
import app.types.ConnectState;
import app.util.Sdk;
import app.workerevent.WorkerUploadEvent;
import cn.galvilio.icdevicemanager.manager.ble.ICBluetoothSystem;

/**
 * Stand-in for the device-manager SDK's (not served) Bluetooth worker. It listens to the Bluetooth system
 * DeviceManager was started with (the SDK's ICBluetoothSystem or the app's own), has it scan for the SDK's
 * services while Bluetooth is on, connect the added devices it finds and discover a connected device's services
 * (on the SDK's own system it then turns on their notifications), and reports power, links and the readings of
 * those services on the SDK's bus.
 */
public final class BleHandler implements DeviceCallback.Listener {
    private static final BleHandler instance = new BleHandler();

    private DeviceCallback system;
    private final Set<String> connected = ConcurrentHashMap.newKeySet();
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Per device, the notification descriptor writes still to go: one GATT write at a time. */
    private final Map<String, Queue<Runnable>> toTurnOn = new ConcurrentHashMap<>();

    public static BleHandler getInstance() {
        return instance;
    }

    public void init(DeviceCallback system) {
        this.system = system;
        connected.clear();
        system.setListener(this);
        EventBus.post(GlobalEvent.of(GlobalEvent.GlobalEventType.ICGPublishEventTypeSDKInitFinish, null));
    }

    private static Device device(String mac) {
        Device device = new Device();
        device.address = mac;
        return device;
    }

    @Override
    public void onBleStateChanged(BleState state) {
        EventBus.post(new UploadEvent(UploadEvent.Type.ICBleUploadEventTypeStateChanged, new StateInfo(state)));
        if (state == BleState.ICBleStatePoweredOn) {
            system.onDevicesUpdated(Sdk.getInstance().getScanServices());
        } else {
            connected.clear();
        }
    }

    @Override
    public void onDataReceived(String mac, String name, List services, byte[] advert, int rssi) {
        if (BleDeviceManager.getInstance().isAdded(mac) && !connected.contains(mac)) {
            system.onErrorReceived(mac);
        }
    }

    @Override
    public void onConnectStateChanged(String mac, ConnectState state) {
        boolean linked = state == ConnectState.ICDeviceConnectStateConnected;
        if (linked) {
            connected.add(mac);
        } else {
            connected.remove(mac);
        }
        EventBus.post(new WorkerUploadEvent(linked ? WorkerUploadEvent.Type.ICWUploadEventTypeConnected
                : WorkerUploadEvent.Type.ICWUploadEventTypeDisConnected, device(mac), null));
        if (linked) {
            system.onConnected(mac);
        } else {
            system.onStatusChanged(mac);
        }
    }

    /** A frame from one of the SDK's services is decoded as a reading; others are not the scale's. */
    @Override
    public void onRawDataReceived(String mac, String service, String characteristic, byte[] value) {
        if (Sdk.getInstance().getScanServices().stream().noneMatch(service::equalsIgnoreCase)) {
            return;
        }
        MeasureResult result = DeviceManager.getInstance().protocol.decode(value);
        if (result != null) {
            EventBus.post(new WorkerUploadEvent(WorkerUploadEvent.Type.ICWUploadEventTypeUploadDataEx, device(mac), result));
        }
    }

    @Override
    public void onBatteryChanged(String mac, int rssi) {
    }

    @Override
    public void onConnectionChanged(String mac, int mtu, boolean success) {
    }

    /** On the SDK's own system, the discovered SDK services' characteristics that notify or indicate are turned on. */
    @Override
    public void onDeviceListChanged(String mac, List services) {
        if (!(system instanceof ICBluetoothSystem)) {
            return;
        }
        BluetoothGatt gatt = (BluetoothGatt) ((ICBluetoothSystem) system).gatts.get(mac);
        Queue<Runnable> writes = new ArrayDeque<>();
        for (String id : Sdk.getInstance().getScanServices()) {
            BluetoothGattService service = gatt.getService(UUID.fromString(id));
            if (service == null) {
                continue;
            }
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                BluetoothGattDescriptor cccd = c.getDescriptor(CCCD);
                int kinds = c.getProperties() & (PROPERTY_NOTIFY | PROPERTY_INDICATE);
                if (cccd != null && kinds != 0) {
                    gatt.setCharacteristicNotification(c, true);
                    cccd.setValue(kinds == PROPERTY_INDICATE ? ENABLE_INDICATION_VALUE : ENABLE_NOTIFICATION_VALUE);
                    writes.add(() -> gatt.writeDescriptor(cccd));
                }
            }
        }
        toTurnOn.put(mac, writes);
        onSettingChanged(mac, null, true);
    }

    @Override
    public void onDeviceStatusChanged(String mac, String service, String characteristic, boolean success) {
    }

    @Override
    public void onMeasureResult(String mac, String service, List characteristics) {
    }

    /** A descriptor write ended: the device's next one is written. */
    @Override
    public void onSettingChanged(String mac, String characteristic, boolean success) {
        Runnable next = toTurnOn.getOrDefault(mac, new ArrayDeque<>()).poll();
        if (next != null) {
            next.run();
        }
    }
}
