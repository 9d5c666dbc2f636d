package com.qn.device.out;

/** Stand-in for the scale SDK's device factory (not served): the device that parses scan results. */
public class DeviceProvider {
    private static final DeviceProvider instance = new DeviceProvider();

    public static DeviceProvider getInstance() {
        return instance;
    }

    public QNBleDevice getDevice() {
        return new QNBleDevice();
    }
}
