/*
 * Listens for Bluetooth adapter state broadcasts and passes each new state to a
 * BluetoothStateListener through the Dispatcher, but only while the Sdk instance has a delegate.
 */
package cn.galvilio.icdevicemanager.manager.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Dispatcher;
import app.util.Sdk;

public class ICBluetoothStateBroadcastReceiver extends BroadcastReceiver {
    /**
     * Read when the posted task runs, not when the broadcast arrives.
     */
    public BluetoothStateListener listener = null;

    public ICBluetoothStateBroadcastReceiver(BluetoothStateListener listener) {
        this.listener = listener;
    }

    public interface BluetoothStateListener {
        void onBluetoothStateChanged(int state);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are ignored.
        if (action == null) {
            return;
        }

        if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A broadcast without the state extra reports 0.
            final int state = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                0
            );
            // With no delegate set, the state change is dropped rather than queued.
            if (Sdk.getInstance().getDelegate() != null) {
                // The listener is called from the dispatched task instead of inside onReceive;
                // state is final so the task can capture it.
                Dispatcher.getInstance().post(new Dispatcher.DispatchTask() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBluetoothStateChanged(state);
                        }
                    }
                });
            }
        }
    }

}
