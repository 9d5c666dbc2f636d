package ble.base;

/** Stand-in for the scale SDK's device callback root (not served); its sub-interfaces carry the members. */
public interface DeviceCallback {
}
