/*
 * Turns the adapter's state-change broadcast into a BleEvent.bleState event posted on the app's
 * EventBus, carrying on or off.
 */
package com.melnovel.melnovel.core.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import advertising.Result;
import app.event.EventBus;
import app.status.BluetoothPowerState;
import constants.BleEvent;

/**
 * Posts BleEvent.bleState when Bluetooth has been turned on or off.
 */
public final class BleStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the state extra yields ERROR, which matches neither branch, so
        // nothing is posted.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            EventBus.getInstance().post(new Result(BleEvent.bleState, BluetoothPowerState.on));
        } else if (state == BluetoothAdapter.STATE_OFF) {
            EventBus.getInstance().post(new Result(BleEvent.bleState, BluetoothPowerState.off));
        }
    }
}
