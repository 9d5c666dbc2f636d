package com.qn.device.out;

/** Told when the connected scale's state changes. */
public interface DeviceEventListener {
    void notifyChanged();
}
