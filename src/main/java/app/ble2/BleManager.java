/*
 * Holds one eagerly created manager for the device's Bluetooth service. Its constructor registers
 * a receiver for adapter on/off changes and, three seconds later on the main handler, posts a
 * bleState event saying whether the adapter is on. The system BluetoothManager is looked up lazily
 * and then reused.
 */
package app.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import common.AppHolder;

import common.HandlerHolder;

import app.event.AppConfig;

import app.event.EventBus;

import advertising.Result;

import com.melnovel.melnovel.core.receivers.BleStateReceiver;

import constants.BleEvent;

import app.status.BluetoothPowerState;

import java.util.Objects;

public final class BleManager {
    /**
     * Built during class initialization, so AppConfig must already hold a context when this class
     * is first touched.
     */
    public static final BleManager instance = new BleManager();
    public final BleScanCallback scanCallback;
    public BluetoothManager bluetoothManager;

    public BleManager() {
        final BleStateReceiver stateReceiver = new BleStateReceiver();
        this.scanCallback = new BleScanCallback();
        final IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        AppConfig.getInstance().getContext().registerReceiver(stateReceiver, intentFilter);
        HandlerHolder holder = AppHolder.mainHolder;
        // The adapter state is read when the runnable runs, not at construction.
        Runnable runnable = () -> EventBus.getInstance().post(new Result(BleEvent.bleState, getBluetoothManager().getAdapter().isEnabled() ? BluetoothPowerState.on : BluetoothPowerState.off));
        Handler handler = holder.handler;
        // Without a main handler the initial state event is never posted.
        if (handler != null) {
            handler.postDelayed(runnable, 3000L);
        }
    }

    public final BluetoothManager getBluetoothManager() {
        if (Objects.isNull(bluetoothManager)) {
            bluetoothManager = (BluetoothManager) AppConfig.getInstance().getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        }
        return bluetoothManager;
    }
}
