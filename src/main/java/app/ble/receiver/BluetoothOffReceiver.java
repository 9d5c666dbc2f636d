/*
 * When the Bluetooth adapter reports STATE_OFF, tears down the BLE state, the connection manager
 * and each helper service named in onReceive, so none keeps a link to a device.
 * BroadcastConnectService and BleState are each stopped twice, at the start and the end of the
 * sequence.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.scan.util.LogUtils;

import ble.BleServiceHelper;
import com.qingniu.qnble.BleState;

import ble.ota.OtaServiceHelper;
import ble.ota.ScaleServiceHelper;

import connect.ConnectManager;

import device.DeviceServiceHelper;

import scale.broadcast.BroadcastConnectService;

import sdk.SdkServiceHelper;

public class BluetoothOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no adapter state, so nothing is stopped.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        if (state == BluetoothAdapter.STATE_OFF) {
            LogUtils.logError("蓝牙开关关闭，断开所有连接");
            BleState.getInstance(context).disconnect();
            DeviceServiceHelper.stop(context);
            BroadcastConnectService.stop(context);
            ConnectManager.getInstance(context).disconnect();
            OtaServiceHelper.stop(context);
            ScaleServiceHelper.stopScaleService(context);
            SdkServiceHelper.stop(context);
            BleServiceHelper.stop(context);
            BroadcastConnectService.stop(context);
            BleState.getInstance(context).disconnect();
        }
    }
}
