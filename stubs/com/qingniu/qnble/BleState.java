package com.qingniu.qnble;

import android.content.Context;

import ble.ota.ScaleService;

/**
 * Stand-in for the scale SDK's Bluetooth link state (not served): disconnect() drops the scale's
 * connection that the SDK's measuring service holds.
 */
public class BleState {
    private final Context context;

    private BleState(Context context) {
        this.context = context;
    }

    public static BleState getInstance(Context context) {
        return new BleState(context);
    }

    public void disconnect() {
        ScaleService.getInstance(context).stop();
    }
}
