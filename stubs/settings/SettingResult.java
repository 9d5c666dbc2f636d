package settings;

import app.eventbus.BusEvent;
import app.model.Device;

/** Stand-in for the device-manager SDK's (not served) outcome of a setting sent to a device, under its request id. */
public class SettingResult extends BusEvent {
    public final Device device;
    public final int code;
    public final int id;

    public SettingResult(Device device, int code, int id) {
        this.device = device;
        this.code = code;
        this.id = id;
    }
}
