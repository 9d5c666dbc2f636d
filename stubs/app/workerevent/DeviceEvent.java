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
    public final OperationData operation;

    private DeviceEvent(DeviceEventType type, OperationData operation) {
        this.type = type;
        this.operation = operation;
    }

    /**
     * The device argument is not kept; the event holds only type and operation.
     */
    public static DeviceEvent of(DeviceEventType type, Device device, OperationData operation) {
        return new DeviceEvent(type, operation);
    }
}
