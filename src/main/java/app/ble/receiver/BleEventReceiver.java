/*
 * Translates connection broadcasts into DeviceCallback events for devices registered through
 * addDevice. Each event is matched by the address extra, and nothing is done while no device is
 * registered. connectState is reset to disconnected on each handled broadcast and then set from
 * the action and state code. A connected event schedules a Wi-Fi validation two seconds later
 * through the registry's validator, using the stored wifiConfig. While OtaHelper.otaNeedReconnect
 * is set, connection-state broadcasts are intercepted instead of reported, and a disconnect only
 * queues a reconnect task.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.ble.callback.DeviceCallback;

import app.scan.util.LogUtils;

import com.qingniu.scale.model.WSPWiFIInfo;
import com.qn.device.out.ConnectCache;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

import connect.ConnectManager;

import constant.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import ota.OtaHelper;

import scale.holder.MeasureValidator;
import scale.holder.ScaleCallbackRegistry;

public class BleEventReceiver extends BroadcastReceiver {
    /**
     * Cleared together with wifiConfig when a registered device disconnects; it is not assigned
     * anywhere in this class.
     */
    public WSPWiFIInfo wifiInfo;
    /**
     * Keyed by the MAC from getMac. Adding a device whose MAC is already present replaces the
     * earlier one. An event whose address has no entry produces no callback.
     */
    public Map<String, QNBleDevice> devicesByAddress = new HashMap<>();
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds before the post-connect validation runs.
     */
    public final long VALIDATE_DELAY = 2000L;
    public DeviceCallback listener;
    //connect
    private static final int CONNECT_TYPE_DISCONNECT = 0;
    private static final int CONNECT_TYPE_CONNECTED = 1;
    private static final int CONNECT_TYPE_CONNECTING = 2;
    private static final int CONNECT_TYPE_ERROR = 3;
    /**
     * Holds one of the CONNECT_TYPE_* values describing the last handled broadcast. It is left
     * untouched while no device is registered.
     */
    public int connectState;
    /**
     * Not assigned within this class. The delayed validation reads it, and a registered device's
     * disconnect sets it to null.
     */
    public QNWiFiConfig wifiConfig;
    public void setListener(DeviceCallback l) {
        this.listener = l;
    }

    /**
     * A null device is ignored rather than stored under a null key.
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            devicesByAddress.put(device.getMac(), device);
        }
    }

    /**
     * 获取wifi配置信息
     *
     * @return QNWiFiConfig
     */
    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Returns before connectState is reset, so the previous state is kept while the map is
        // empty.
        if (devicesByAddress.isEmpty()) {
            LogUtils.logWarning("BleEventReceiver", "当前绑定的设备为null");
            return;
        }
        connectState = CONNECT_TYPE_DISCONNECT;
        String intentAction = intent.getAction();
        switch (intentAction) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                LogUtils.logError("BleEventReceiver", "蓝牙开关状态发生变化");
                break;
            case "com.qingniu.ble.BROADCAST_ERROR":
                connectState = CONNECT_TYPE_ERROR;
                int error = intent.getIntExtra("com.qingniu.ble.EXTRA_ERROR_CODE", 0);
                String msg = intent.getStringExtra("com.qingniu.ble.EXTRA_ERROR_MESSAGE");
                String deivceAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                LogUtils.logError("BleEventReceiver", "出现蓝牙错误: " + error + ";msg:" + msg);
                // The error code is forwarded only for a registered address with a listener set.
                // The message is only logged.
                if (listener != null && devicesByAddress.get(deivceAddress) != null) {
                    listener.onConnectError(devicesByAddress.get(deivceAddress), error);
                }
                break;
            case "com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED":
                connectState = CONNECT_TYPE_CONNECTING;
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(address) != null) {
                    listener.onServiceSearchComplete(devicesByAddress.get(address));
                }
                LogUtils.logError("BleEventReceiver", "启动扫描服务搜索完成");
                break;
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                int connectType = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                String address1 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                LogUtils.logError("BleEventReceiver", "BROADCAST_CONNECTION_STATE 收到状态 " + connectType + " 此时 otaNeedReconnect "+ OtaHelper.otaNeedReconnect);

                // While this flag is set, no connection-state callback is made, whatever the state
                // code.
                if (OtaHelper.otaNeedReconnect){
                    if (connectType == CONNECT_TYPE_DISCONNECT){
                        // Only a disconnect queues a reconnect. The task reads ConnectCache's
                        // device and config when it runs, not when it is queued.
                        OtaHelper.setReconnectTask(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logError("BleEventReceiver", "执行重连任务");
                                ConnectManager.getInstance(context).reconnect(context,ConnectCache.getInstance(context).getDevice(),ConnectCache.getInstance(context).getConfig());
                            }
                        });
                    }
                    LogUtils.logError("BleEventReceiver", "otaNeedReconnect 为 true 拦截蓝牙事件");
                    return;
                }
                switch (connectType) {
                    case CONNECT_TYPE_CONNECTED:
                        connectState = CONNECT_TYPE_CONNECTED;
                        if (listener != null && devicesByAddress.get(address1) != null) {
                            listener.onConnected(devicesByAddress.get(address1));
                        }
                        // Posted even when the address is not registered. Example: after a
                        // connect, a disconnect within 2000 ms nulls wifiConfig, so the validation
                        // then finds it null and does nothing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MeasureValidator validator = ScaleCallbackRegistry.getInstance().getValidator();
                                if (validator != null && wifiConfig != null) {
                                    validator.validate(wifiConfig.getSsid(), wifiConfig.getPassword(), 3, 4);
                                }
                            }
                        }, VALIDATE_DELAY);
                        LogUtils.logError("BleEventReceiver", "设备已连接 " + address1);
                        break;
                    case CONNECT_TYPE_DISCONNECT:
                        // The OTA callback and the Wi-Fi fields are cleared only for a registered
                        // address with a listener set. An unknown address is just logged.
                        if (listener != null && devicesByAddress.get(address1) != null) {
                            if (OtaHelper.callbackSet){
                                OtaHelper.setCallback(null);
                            }
                            connectState = CONNECT_TYPE_DISCONNECT;
                            listener.onDisconnected(devicesByAddress.get(address1));
                            wifiConfig = null;
                            wifiInfo = null;
                        }
                        LogUtils.logError("BleEventReceiver", "已断开设备连接" + address1);
                        break;
                    case CONNECT_TYPE_CONNECTING:
                        connectState = CONNECT_TYPE_CONNECTING;
                        if (listener != null && devicesByAddress.get(address1) != null) {
                            listener.onConnecting(devicesByAddress.get(address1));
                        }
                        LogUtils.logError("BleEventReceiver", "设备正在连接 " + address1);
                        break;
                    // State code 3 is reported as onDisconnecting, not as an error.
                    case CONNECT_TYPE_ERROR:
                        if (listener != null && devicesByAddress.get(address1) != null) {
                            connectState = CONNECT_TYPE_ERROR;
                            listener.onDisconnecting(devicesByAddress.get(address1));
                            LogUtils.logError("BleEventReceiver", "正在断开设备连接 " + address1);
                        }
                        break;
                    // State code -1 also ends in onDisconnecting, and the OTA callback is cleared
                    // first when one is set.
                    case -1:
                        connectState = CONNECT_TYPE_DISCONNECT;
                        if (listener != null && devicesByAddress.get(address1) != null) {
                            if (OtaHelper.callbackSet){
                                OtaHelper.setCallback(null);
                            }
                            listener.onDisconnecting(devicesByAddress.get(address1));
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "com.qingniu.ble.BROADCAST_ON_START_INTERACTING":
                String currentAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(currentAddress) != null) {
                    listener.onStartInteracting(devicesByAddress.get(currentAddress));
                }
                // Looked up again so the two capability flags can be logged even when no listener
                // is set.
                QNBleDevice currentDevice = devicesByAddress.get(currentAddress);
                if (currentDevice != null) {
                    LogUtils.logError("获取 isSupportControlFatMeasurement " + currentDevice.isSupportControlFatMeasurement());
                    LogUtils.logError("获取 isSupportIdentifyWeight " + currentDevice.isSupportIdentifyWeight());
                }
                LogUtils.logError("BleEventReceiver", "设备开始交互");
                break;
            case "com.qingniu.ble.BROADCAST_CONNECT_OUTTIME":
                LogUtils.logError("BleEventReceiver", "出现连接超时错误");
                String address2 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(address2) != null) {
                    // A timeout reaches the listener as a connect error carrying the code of
                    // ERROR_BLE_CONNECT_OVERTIME.
                    listener.onConnectError(devicesByAddress.get(address2), ErrorCode.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;
            // Marks the state connected without any callback and without checking the address.
            case "com.qingniu.ble.DEVICE_READY":
                connectState = CONNECT_TYPE_CONNECTED;
                break;
        }
    }
}
