package app.types;

/** Stand-in for the device-manager SDK's (not served) link state of a device. */
public enum ConnectState {
    ICDeviceConnectStateConnected,
    ICDeviceConnectStateDisconnected
}
