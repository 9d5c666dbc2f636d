package app.operation;

import java.util.List;

import app.types.AddDeviceCallback;
import app.types.RemoveCallback;

/** Stand-in for the device-manager SDK's (not served) add or remove request: the devices and who hears the outcome. */
public class DeviceOperation extends OperationData {
    public List devices;
    public AddDeviceCallback addCallback;
    public RemoveCallback removeCallback;
}
