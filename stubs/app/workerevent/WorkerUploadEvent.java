package app.workerevent;

import app.eventbus.BusEvent;
import app.model.Device;

/** Stand-in for the device-manager SDK's (not served) report of its workers about one device, read by DeviceManager. */
public class WorkerUploadEvent extends BusEvent {
    public enum Type {
        ICWUploadEventTypeUploadDeviceInfo,
        ICWUploadEventTypeConnected,
        ICWUploadEventTypeDisConnected,
        ICWUploadEventTypeUploadDataEx,
        ICWUploadEventTypeUploadData,
        ICWUploadEventTypeDeviceOperate,
        ICWUploadEventTypeUploadRSSI
    }

    public final Type type;
    public final Device device;
    public final Object data;

    public WorkerUploadEvent(Type type, Device device, Object data) {
        this.type = type;
        this.device = device;
        this.data = data;
    }
}
