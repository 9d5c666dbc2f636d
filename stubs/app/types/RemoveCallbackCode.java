package app.types;

/** Stand-in for the device-manager SDK's (not served) result of removing a device. */
public enum RemoveCallbackCode {
    ICRemoveDeviceCallBackCodeSuccess,
    ICRemoveDeviceCallBackCodeFailedAndDeviceParamError,
    ICRemoveDeviceCallBackCodeFailedAndSDKNotInit
}
