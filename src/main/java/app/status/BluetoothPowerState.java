package app.status;

/**
 * The adapter's power as posted with BleEvent.bleState.
 */
public enum BluetoothPowerState {
    on,
    off
}
