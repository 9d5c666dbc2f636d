package app.result;

import app.types.AddDeviceCallback;
import app.types.AddDeviceCode;
import app.types.RemoveCallback;
import app.types.RemoveCallbackCode;

/** Stand-in for the device-manager SDK's (not served) outcome of an add or remove, for one device. */
public class OperateResult {
    public AddDeviceCallback addCallback;
    public AddDeviceCode addCode;
    public RemoveCallback removeCallback;
    public RemoveCallbackCode removeCode;
}
