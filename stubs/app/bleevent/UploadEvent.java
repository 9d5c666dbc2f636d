package app.bleevent;

import app.eventbus.BusEvent;

/** Stand-in for the device-manager SDK's (not served) report of the Bluetooth layer: a power state or a scanned device. */
public class UploadEvent extends BusEvent {
    public enum Type {
        ICBleUploadEventTypeStateChanged,
        ICBleUploadEventTypeScanDevice
    }

    public final Type type;
    public final Object data;

    public UploadEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }
}
