package app.types;

/** Stand-in for the device-manager SDK's (not served) result of adding a device. */
public enum AddDeviceCode {
    ICAddDeviceCallBackCodeSuccess,
    ICAddDeviceCallBackCodeFailedAndDeviceParamError,
    ICAddDeviceCallBackCodeFailedAndSDKNotInit
}
