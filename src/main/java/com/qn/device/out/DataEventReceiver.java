/*
 * Broadcasts from the scale SDK's measuring service are matched to the held device by address and
 * turned into listener calls, each carrying the held device and a QNScaleData built for the held
 * user. device and user are plain mutable fields with setters, so a registered receiver can be
 * pointed at another scale or user without re-registering. The address check then applies to every
 * later broadcast.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ble.callback.ScaleDataCallback;
import app.scan.util.LogUtils;

import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the measuring service's data broadcasts into ScaleDataCallback calls for the connected
 * device: a live weight, a finished measurement and stored measurements, each as QNScaleData for
 * the current user. Broadcasts for another address, or before a device and user are set, are
 * dropped.
 */
public class DataEventReceiver extends BroadcastReceiver {
    public QNBleDevice device;
    public QNUser user;
    public final ScaleDataCallback listener;

    public DataEventReceiver(QNBleDevice device, QNUser user, ScaleDataCallback listener) {
        this.device = device;
        this.user = user;
        this.listener = listener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check runs before the action is read, so nothing reaches the listener while device
        // or user is null, or when the address extra is missing or names another scale.
        if (device == null || user == null || !device.getMac().equals(intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS"))) {
            LogUtils.logWarning("DataEventReceiver", "no device for " + intent.getAction());
            return;
        }
        switch (intent.getAction()) {
            case "com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                // A broadcast without the weight extra reports 0.
                listener.onWeightChanged(device, intent.getDoubleExtra("com.qingniu.scale.constant.EXTRA_GET_REAL_TIME_WEIGHT", 0));
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA": {
                // A missing data extra sends nothing here, while missing stored data below still
                // sends an empty list.
                ScaleMeasuredBean bean = (ScaleMeasuredBean) intent.getSerializableExtra("com.qingniu.scale.constant.EXTRA_GET_REAL_TIME_DATA");
                if (bean != null) {
                    listener.onScaleData(device, new QNScaleData(user, bean.getData()));
                }
                break;
            }
            case "com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA": {
                // Each element must be a ScaleMeasuredBean for the cast in the loop; any other
                // element throws ClassCastException from onReceive.
                List<?> stored = (List<?>) intent.getSerializableExtra("com.qingniu.scale.constant.EXTRA_GET_STORE_DATA");
                List<QNScaleData> history = new ArrayList<>();
                if (stored != null) {
                    for (Object bean : stored) {
                        history.add(new QNScaleData(user, ((ScaleMeasuredBean) bean).getData()));
                    }
                }
                // onHistoryData is called for every stored-data broadcast, with an empty list when
                // the extra is absent or empty.
                listener.onHistoryData(device, history);
                break;
            }
            // Any other action is ignored.
            default:
                break;
        }
    }
}
