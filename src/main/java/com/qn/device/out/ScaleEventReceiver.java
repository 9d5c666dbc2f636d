/*
 * Receives scale event broadcasts, turns each into a call on one shared ScaleDataCallback, and
 * tags each call with the registered device whose MAC matches the broadcast's device-address
 * extra. The constructor and addDevice fill a map of devices keyed by MAC, and setUser stores the
 * user. onReceive works in two stages: it maps the action string to a small integer event type,
 * then a second switch reads the extras for that type. Most branches reduce a success or failure
 * result to one of two numeric codes passed to onStatus. Nothing is forwarded until at least one
 * device and a user are set.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ble.callback.ScaleDataCallback;
import app.scan.util.LogUtils;

import com.qingniu.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.qingniu.scale.wsp.model.recieve.UserDeleteResult;
import com.qingniu.scale.wsp.model.recieve.UserRegisterResult;
import com.qingniu.scale.wsp.model.recieve.UserVisitResult;

import debug.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Every callback needs both a non-null dataListener and a device registered under the broadcast's
 * address. A broadcast for an unregistered address is logged or dropped, never reported.
 */
public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Shared by every branch of onReceive; it may be null, and each branch checks it before
     * calling.
     */
    public ScaleDataCallback dataListener;
    public QNUser user;
    /**
     * Maps a MAC string (from QNBleDevice.getMac) to its QNBleDevice. It uses the raw map type, so
     * every read is cast back to QNBleDevice. Putting a second device with the same MAC replaces
     * the first.
     */
    public Map devices = new HashMap();
    // Internal models for which OTA and BLE version events are forwarded
    public ArrayList innerModelCodes = new ArrayList(Arrays.asList("0981", "0996", "0997", "0998", "099A", "099B", "09F3", "0A3D", "0A40", "0A41", "0A44"));

    /**
     * A null device is skipped, so the map can start empty; user and dataListener are stored as
     * given, even when null.
     */
    public ScaleEventReceiver(QNBleDevice device , QNUser user , ScaleDataCallback dataListener) {
        if (device != null) {
            this.devices.put(device.getMac(), device);
        }
        this.user = user;
        this.dataListener = dataListener;
    }

    /**
     * Same null rule as the constructor; a device whose MAC is already present overwrites the
     * earlier entry.
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            this.devices.put(device.getMac(), device);
        }
    }

    /**
     * Setting null here makes onReceive ignore all later broadcasts until a non-null user is set
     * again.
     */
    public void setUser(QNUser user) {
        this.user = user;
    }

    /**
     * Dispatches one broadcast; every path returns with no value, and some paths only log.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Checked before the action is read, so with no registered device every broadcast is
        // dropped, including the support-function update that only changes device flags.
        if (this.devices.isEmpty()) {
            LogUtils.logWarning("ScaleEventReceiver", "当前绑定的设备为null");
            return;
        }
        // The user is only tested for null here; none of the branches below reads it.
        if (this.user == null) {
            LogUtils.logWarning("ScaleEventReceiver", "当前绑定的用户为null");
            return;
        }
        String action = intent.getAction();
        // Stays -1 for any action not listed, which falls through to the default branch of the
        // second switch and returns without logging.
        int eventType = -1;
        switch (action) {
            case "com.qingniu.scale.constant.BROADCAST_VA_USER_DELETE_DATA":
                eventType = 0;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA":
                eventType = 1;
                break;
            case "com.qingniu.scale.constant.EVENT_SCALE_BATTERY_NEW":
                eventType = 2;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA":
                eventType = 3;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION":
                eventType = 4;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_SN":
                eventType = 5;
                break;
            case "com.qingniu.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT":
                eventType = 6;
                break;
            case "com.qingniu.scale.constant.BROADCAST_VA_USER_VISIT_DATA":
                eventType = 7;
                break;
            case "com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE":
                eventType = 8;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN":
                eventType = 9;
                break;
            case "com.qingniu.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT":
                eventType = 10;
                break;
            case "com.qingniu.scale.constant.EVENT_SCALE_NOW_IN_OTA":
                eventType = 11;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA":
                eventType = 12;
                break;
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                eventType = 13;
                break;
            case "com.qingniu.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT":
                eventType = 14;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION":
                eventType = 15;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA":
                eventType = 16;
                break;
            case "com.qingniu.scale.constant.BROADCAST_VA_USER_REGISTER_DATA":
                eventType = 17;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_WSP_RESET_RESULT":
                eventType = 18;
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION":
                eventType = 19;
                break;
            default:
                break;
        }
        // Paired actions share a branch: 0 and 1 both read the user-defined delete extra, 7 and 12
        // both read the visit extra, and 16 and 17 both read the register extra.
        switch (eventType) {
            case 0:
            case 1: {
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                UserDefinedDeleteResult userDefinedDeleteResult = (UserDefinedDeleteResult) intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA");
                if (userDefinedDeleteResult == null) {
                    LogUtils.logWarning("ScaleEventReceiver", "用户管理秤自定义删除用户结果: UserDefinedDeleteResult 对象为null");
                    return;
                }
                // If the result object is missing, the branch returns before this point. Otherwise
                // the result is always logged, even when no listener or device is present. Success
                // maps to status 8, failure to 9.
                ScaleDataCallback listener = this.dataListener;
                if (listener != null && this.devices.get(address) != null) {
                    if (userDefinedDeleteResult.isSuccess()) {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 8);
                    } else {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 9);
                    }
                }
                LogUtils.logError("ScaleEventReceiver", "用户管理秤自定义删除用户结果: " + userDefinedDeleteResult.isSuccess());
                return;
            }
            // Missing extras default to level 0 and not-low. The battery values go through
            // onStatusChanged instead of onStatus, and nothing is logged.
            case 2: {
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                int batteryLevel = intent.getIntExtra("extra_battery_level_new", 0);
                boolean isLowLevel = intent.getBooleanExtra("extra_battery_is_low_level_new", false);
                ScaleDataCallback listener = this.dataListener;
                if (listener != null && this.devices.get(address) != null) {
                    this.dataListener.onStatusChanged((QNBleDevice) this.devices.get(address), batteryLevel, isLowLevel);
                    return;
                }
                return;
            }
            // Uses the same status codes 8 and 9 as the user-defined delete branch. Here success
            // means getResult() equals exactly 1, so a result of 2 reports failure (9).
            case 3: {
                UserDeleteResult userDeleteResult = (UserDeleteResult) intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_USER_DELETE_DATA");
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (userDeleteResult == null) {
                    LogUtils.logWarning("ScaleEventReceiver", "WSP秤删除用户结果: UserDeleteResult 对象为null");
                    return;
                }
                ScaleDataCallback listener = this.dataListener;
                if (listener != null && this.devices.get(address) != null) {
                    if (userDeleteResult.getResult() == 1) {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 8);
                    } else {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 9);
                    }
                }
                LogUtils.logError("ScaleEventReceiver", "WSP秤删除用户结果: " + userDeleteResult.getResult());
                return;
            }
            // The location result is read and logged; the listener test and map lookup lead to no
            // callback.
            case 4: {
                boolean locationResult = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (this.dataListener != null) {
                    this.devices.get(address);
                }
                LogUtils.logError("ScaleEventReceiver", "WSP秤同步地理位置结果: " + locationResult);
                return;
            }
            // The serial number string is passed to onStorageData as-is, including null when the
            // extra is absent, and is then logged.
            case 5: {
                String sn = intent.getStringExtra("com.qingniu.scale.constant.EXTRA_GET_SN");
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                ScaleDataCallback listener = this.dataListener;
                if (listener != null && this.devices.get(address) != null) {
                    this.dataListener.onStorageData((QNBleDevice) this.devices.get(address), sn);
                }
                LogUtils.logError("ScaleEventReceiver", "公版蓝牙秤获取SN结果: " + sn);
                return;
            }
            // Unlike the delete branches, this returns early without logging when the listener or
            // device is missing. true maps to 14 and false (also the default for a missing extra)
            // to 15.
            case 6: {
                boolean configResult = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", false);
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                ScaleDataCallback listener = this.dataListener;
                if (listener == null || this.devices.get(address) == null) {
                    return;
                }
                if (configResult) {
                    this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 14);
                    return;
                }
                this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 15);
                return;
            }
            // A getResult() of 1 maps to status 6; any other value, or a missing result object
            // after the null check, maps to 7.
            case 7:
            case 12: {
                UserVisitResult userVisitResult = (UserVisitResult) intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_USER_VISIT_DATA");
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (userVisitResult == null) {
                    LogUtils.logWarning("ScaleEventReceiver", "用户管理秤访问用户结果: userVisitResult 对象为null");
                    return;
                }
                ScaleDataCallback listener = this.dataListener;
                if (listener != null && this.devices.get(address) != null) {
                    if (userVisitResult.getResult() == 1) {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 6);
                    } else {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 7);
                    }
                }
                LogUtils.logError("ScaleEventReceiver", "用户管理秤用户访问结果: " + userVisitResult.getResult());
                return;
            }
            // A missing result extra reads as false and is reported as failure (status 11), not
            // ignored. True gives 10.
            case 8: {
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                ScaleDataCallback listener = this.dataListener;
                if (listener == null || this.devices.get(address) == null) {
                    return;
                }
                if (intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false)) {
                    this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 10);
                } else {
                    this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 11);
                }
                return;
            }
            // As in the location branch, the serial number is only logged and no callback is made.
            case 9: {
                String sn = intent.getStringExtra("com.qingniu.scale.constant.EXTRA_GET_WSP_BOW_SN");
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (this.dataListener != null) {
                    this.devices.get(address);
                }
                LogUtils.logError("ScaleEventReceiver", "WSP秤获取SN结果: " + sn);
                return;
            }
            // true maps to status 12 and false to 13. Both require listener and device to be
            // present, checked before the extra is used.
            case 10: {
                boolean identifyWeightResult = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", false);
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                ScaleDataCallback listener = this.dataListener;
                if (listener == null || this.devices.get(address) == null) {
                    return;
                }
                if (identifyWeightResult) {
                    this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 12);
                    return;
                }
                this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 13);
                return;
            }
            // When listener or device is missing, both conditions are logged separately, which
            // shows which check failed.
            case 11: {
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                Logger.info("SDK 收到 EVENT_SCALE_NOW_IN_OTA");
                if (this.dataListener != null && this.devices.get(address) != null) {
                    // contains compares with String.equals, so the internal model must match a
                    // list entry exactly, including letter case. For example, "0A40" is forwarded
                    // but "0a40" is not. A matching device gets onMeasureEnd with the fixed value
                    // 15.
                    if (this.innerModelCodes.contains(((QNBleDevice) this.devices.get(address)).getInternalModel())) {
                        this.dataListener.onMeasureEnd((QNBleDevice) this.devices.get(address), 15);
                    } else {
                        Logger.info("EVENT_SCALE_NOW_IN_OTA 不符合内部型号 此设备内部型号" + ((QNBleDevice) this.devices.get(address)).getInternalModel());
                    }
                } else {
                    Logger.info("EVENT_SCALE_NOW_IN_OTA mDataListener是否为空 " + (this.dataListener == null));
                    Logger.info("EVENT_SCALE_NOW_IN_OTA mCurDevice是否为空 " + address + " " + (this.devices.get(address) == null));
                }
                return;
            }
            // The connection state defaults to 0 when absent, which matches none of 20, 21 or 22,
            // so the broadcast is ignored without logging.
            case 13: {
                int connectionState = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // The nested tests form a three-way mapping: state 20 gives status 1, 21 gives 3,
                // and 22 gives 2. Each is logged whether or not a callback was made. For example,
                // state 21 for a registered device calls onStatus(device, 3) and then logs.
                if (connectionState != 20) {
                    if (connectionState != 21) {
                        if (connectionState != 22) {
                            return;
                        }
                        if (this.dataListener != null && this.devices.get(address) != null) {
                            this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 2);
                        }
                        LogUtils.logError("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                        return;
                    }
                    if (this.dataListener != null && this.devices.get(address) != null) {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 3);
                    }
                    LogUtils.logError("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                    return;
                }
                if (this.dataListener != null && this.devices.get(address) != null) {
                    this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 1);
                }
                LogUtils.logError("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                return;
            }
            // Reuses status codes 14 and 15 from the user scale config branch, so a listener
            // cannot tell these two results apart by code alone.
            case 14: {
                boolean measureFatResult = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT", false);
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                ScaleDataCallback listener = this.dataListener;
                if (listener == null || this.devices.get(address) == null) {
                    return;
                }
                if (measureFatResult) {
                    this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 14);
                    return;
                }
                this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 15);
                return;
            }
            // The BLE version defaults to 0 when absent and is logged before any check. It is
            // passed as the second argument of onMeasureStart, but only for devices whose internal
            // model is in innerModelCodes. The same exact-match rule as the OTA branch applies.
            case 15: {
                int bleVersion = intent.getIntExtra("com.qingniu.scale.constant.EXTRA_OTA_BLE_VERSION", 0);
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                Logger.info("SDK 收到 bleVersion " + bleVersion);
                if (this.dataListener != null && this.devices.get(address) != null) {
                    if (this.innerModelCodes.contains(((QNBleDevice) this.devices.get(address)).getInternalModel())) {
                        this.dataListener.onMeasureStart((QNBleDevice) this.devices.get(address), bleVersion);
                    } else {
                        Logger.info("BROADCAST_GET_VA_SCALE_INFO 不符合内部型号 此设备内部型号" + ((QNBleDevice) this.devices.get(address)).getInternalModel());
                    }
                } else {
                    Logger.info("BROADCAST_GET_VA_SCALE_INFO mDataListener是否为空 " + (this.dataListener == null));
                    Logger.info("BROADCAST_GET_VA_SCALE_INFO mCurDevice是否为空 " + address + " " + (this.devices.get(address) == null));
                }
                return;
            }
            // Success maps to status 4 and failure to 5. A missing result object is logged at
            // error level and returns without any callback.
            case 16:
            case 17: {
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                UserRegisterResult userRegisterResult = (UserRegisterResult) intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_USER_REGISTER_DATA");
                if (userRegisterResult == null) {
                    LogUtils.logError("ScaleEventReceiver", "用户管理秤注册用户结果: userRegisterResult对象为null");
                    return;
                }
                ScaleDataCallback listener = this.dataListener;
                if (listener != null && this.devices.get(address) != null) {
                    if (userRegisterResult.isSuccess()) {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 4);
                    } else {
                        this.dataListener.onStatus((QNBleDevice) this.devices.get(address), 5);
                    }
                }
                LogUtils.logError("ScaleEventReceiver", "用户管理秤注册用户结果: " + userRegisterResult.isSuccess());
                return;
            }
            // The reset result is read but not kept, and the branch ends without a callback or
            // log.
            case 18: {
                intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_GET_WSP_RESET_RESULT", false);
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (this.dataListener != null) {
                    this.devices.get(address);
                }
                return;
            }
            // Rather than notifying the listener, this branch writes both support flags onto the
            // stored device object. Later readers of that same QNBleDevice instance see the new
            // values. Missing extras set both flags to false, and dataListener is not consulted.
            case 19: {
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                boolean supportControlFatMeasurement = intent.getBooleanExtra("extra_is_support_control_fat_measurement", false);
                boolean supportIdentifyWeight = intent.getBooleanExtra("extra_is_support_identify_weight", false);
                // An address with no registered device yields null here, and the broadcast is
                // dropped without logging.
                QNBleDevice device = (QNBleDevice) this.devices.get(address);
                if (device != null) {
                    device.setSupportControlFatMeasurement(supportControlFatMeasurement);
                    device.setSupportIdentifyWeight(supportIdentifyWeight);
                    LogUtils.logError("设置 isSupportControlFatMeasurement " + supportControlFatMeasurement);
                    LogUtils.logError("设置 isSupportIdentifyWeight " + supportIdentifyWeight);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
