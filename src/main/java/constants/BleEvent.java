package constants;

/**
 * The kinds of event the BLE framework posts on app.event.EventBus; each subscriber names the one it takes.
 */
public enum BleEvent {
    bleState,
    searchDevices,
    bindDevices,
    deviceLink,
    deviceData,
    testHistory
}
