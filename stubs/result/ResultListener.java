/*
 * Turns each scale result into a local broadcast tagged with the current address, which only
 * receivers registered through LocalBroadcastManager in this process get; the scale, source and
 * flag arguments and the error code given to onProgress are not sent.
 */
package result;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scale SDK's result forwarder (not served): each result is sent as a local
 * broadcast under the action and extras the SDK's receivers name, tagged with the device address.
 */
public class ResultListener {
    private String address;
    private final Context context;

    public ResultListener(String address, Context context) {
        this.address = address;
        this.context = context;
    }

    public void setAddress(String address) { this.address = address; }

    private void send(String action, String extra, Serializable value) {
        Intent intent = new Intent(action);
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra(extra, value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onStateChanged(int state) {
        send("com.qingniu.ble.BROADCAST_CONNECTION_STATE", "com.qingniu.ble.EXTRA_CONNECTION_STATE", state);
    }

    public void onError(String msg, int code) {
        Intent intent = new Intent("com.qingniu.ble.BROADCAST_ERROR");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.ble.EXTRA_ERROR_CODE", code);
        intent.putExtra("com.qingniu.ble.EXTRA_ERROR_MESSAGE", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onMeasureData(ScaleMeasuredBean bean, int source, BleScale scale) {
        send("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA", "com.qingniu.scale.constant.EXTRA_GET_REAL_TIME_DATA", bean);
    }

    public void onMeasureList(List list, BleScale scale) {
        send("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA", "com.qingniu.scale.constant.EXTRA_GET_STORE_DATA", new ArrayList<Object>(list));
    }

    public void onProgress(double value, int errorCode) {
        send("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT", "com.qingniu.scale.constant.EXTRA_GET_REAL_TIME_WEIGHT", value);
    }

    public void onLocation(double x, double y, int flag, BleScale scale) {
        send("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION", "com.qingniu.scale.constant.EXTRA_GET_WSP_BOW_LOCATION", new double[]{x, y});
    }
}
