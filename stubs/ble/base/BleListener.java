package ble.base;

/** Stand-in for the scale SDK's manager listener (not served): told when discovery and subscriptions are done. */
public interface BleListener {
    void onInitialized(boolean ok);
}
