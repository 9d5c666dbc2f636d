package callback;

/** Stand-in for the device-manager SDK's (not served) one-off hook ICBluetoothSystem runs when a link changes. */
public interface ConnectCallback {
    void call();
}
