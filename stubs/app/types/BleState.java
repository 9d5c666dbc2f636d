package app.types;

/** Stand-in for the device-manager SDK's (not served) Bluetooth power state, named by DeviceManager, the scale handler and ICBluetoothSystem. */
public enum BleState {
    ICBleStateUnknown,
    ICBleStatePoweredOff,
    ICBleStatePoweredOn
}
