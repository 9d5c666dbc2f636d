package app.workerevent;

import app.eventbus.BusEvent;
import app.model.Device;
import app.operation.OperationData;

/** Stand-in for the device-manager SDK's (not served) request to its device worker (BleDeviceManager). */
public class DeviceEvent extends BusEvent {
    public enum DeviceEventType {
        ICWPublishEventTypeAddDevices,
        ICWPublishEventTypeDeleteDevices
    }

    public final DeviceEventType type;
    public final Device device;
    public final OperationData operation;

    private DeviceEvent(DeviceEventType type, Device device, OperationData operation) {
        this.type = type;
        this.device = device;
        this.operation = operation;
    }

    public static DeviceEvent of(DeviceEventType type, Device device, OperationData operation) {
        return new DeviceEvent(type, device, operation);
    }
}
