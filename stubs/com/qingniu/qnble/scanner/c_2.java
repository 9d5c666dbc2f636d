package com.qingniu.qnble.scanner;

/** Stand-in for the scale SDK's filter converter (not served): its filter as the platform's. */
public abstract class c_2 {
    public static android.bluetooth.le.ScanFilter a(ScanFilter filter) {
        return new android.bluetooth.le.ScanFilter.Builder().setDeviceName(filter.name).setDeviceAddress(filter.mac).build();
    }
}
