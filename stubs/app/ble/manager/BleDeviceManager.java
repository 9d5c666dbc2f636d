package app.ble.manager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.eventbus.EventBus;
import app.model.Device;
import app.operation.DeviceOperation;
import app.result.OperateResult;
import app.types.AddDeviceCode;
import app.types.RemoveCallbackCode;
import app.workerevent.DeviceEvent;
import app.workerevent.WorkerUploadEvent;

/**
 * Stand-in for the device-manager SDK's (not served) device worker: it keeps the devices the app added (the
 * Bluetooth worker connects those it finds) and answers each add or remove request per device.
 */
public final class BleDeviceManager {
    private static final BleDeviceManager instance = new BleDeviceManager();

    private final Set<String> added = ConcurrentHashMap.newKeySet();

    private BleDeviceManager() {
        EventBus.subscribe(DeviceEvent.class, event -> handle((DeviceEvent) event));
    }

    public static BleDeviceManager getInstance() {
        return instance;
    }

    public boolean isAdded(String mac) {
        return added.contains(key(mac));
    }

    private static String key(String mac) {
        return mac.replace(":", "").toUpperCase();
    }

    private void handle(DeviceEvent event) {
        DeviceOperation operation = (DeviceOperation) event.operation;
        boolean add = event.type == DeviceEvent.DeviceEventType.ICWPublishEventTypeAddDevices;
        for (Object one : operation.devices) {
            Device device = (Device) one;
            OperateResult result = new OperateResult();
            if (add) {
                added.add(key(device.getMac()));
                result.addCallback = operation.addCallback;
                result.addCode = AddDeviceCode.ICAddDeviceCallBackCodeSuccess;
            } else {
                added.remove(key(device.getMac()));
                result.removeCallback = operation.removeCallback;
                result.removeCode = RemoveCallbackCode.ICRemoveDeviceCallBackCodeSuccess;
            }
            EventBus.post(new WorkerUploadEvent(WorkerUploadEvent.Type.ICWUploadEventTypeDeviceOperate, device, result));
        }
    }
}
