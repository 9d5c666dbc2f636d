package com.qn.device.out;

import android.content.Context;

/**
 * Stand-in for the scale SDK's cache of the last connection for an OTA reconnect (not served):
 * the SDK's OTA path that fills it is not in the project, so it stays empty.
 */
public class ConnectCache {
    private static final ConnectCache instance = new ConnectCache();
    private QNBleDevice device;
    private SessionInfo config;

    public static ConnectCache getInstance(Context context) {
        return instance;
    }

    public QNBleDevice getDevice() { return device; }

    public SessionInfo getConfig() { return config; }
}
