/*
 * Entry point of a Bluetooth Low Energy scale SDK: one shared instance checks an app id and
 * package name against a decoded configuration file, registers local broadcast receivers, starts
 * and stops scanning, builds user profiles and hands a connection request to the connection
 * service for the scale's type. Initialization runs in this order: initSdk, then InitTask, then
 * initFromFile, then decodeFileData, then verifyPackage, which sets the static initialized flag
 * that most public methods check first. Results go to a ResultCallback, and the same ErrorCode is
 * also kept in lastErrorCode. Call setDataListener before connectDevice and
 * setBleDeviceDiscoveryListener before startBleDeviceDiscovery, because each creates the receiver
 * the later call requires. The connected device and user are kept in fields and pushed into the
 * receivers so that incoming events can be matched to them.
 */
package com.qn.device.out;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import appkey.AppKeyHolder;

import scale.broadcast.BroadcastConnectService;
import scale.broadcast.BroadcastSender;

import broadcastdata.ScaleBroadcastData;

import app.ble.callback.DeviceCallback;
import app.ble.callback.KitchenCallback;
import app.ble.callback.ResultCallback;
import app.ble.callback.ScaleDataCallback;

import com.qingniu.qnble.scanner.ScanConfig;
import com.qingniu.qnble.scanner.ScanConfigManager;
import com.qingniu.qnble.scanner.ScanLauncher;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.WSPWiFIInfo;
import com.yl.pack.YLPacker;

import constant.ErrorCode;
import constant.UserGoal;
import constant.UserShape;

import db.SessionHolder;
import db.ValueConverter;

import event.ScaleErrorInfo;
import event.ScaleEventListener;

import fatscale.FatScaleServiceHelper;

import filedata.FileData;

import heightscale.HeightScaleServiceHelper;

import scale.holder.ConfigHolder;

import scalecallback.EmptyScaleCallback;

import app.ble.receiver.BleDeviceScanReceiver;
import app.ble.receiver.BleEventReceiver;
import app.ble.receiver.BluetoothOffReceiver;

import ble.BleSupport;

import app.scan.util.AsyncTaskBase;
import app.scan.util.DateUtils;
import app.scan.util.FileDecoder;
import app.scan.util.FileUtils;
import app.scan.util.LogUtils;
import app.scan.util.PrefsStore;
import app.scan.util.RequestBuilder;
import app.scan.util.SdkConfig;
import app.scan.util.ShapeGoalMatcher;

import vascale.VaScaleServiceHelper;

import ble.ota.ScaleServiceHelper;
import wspscale.WspServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Normally reached through getInstance, which keeps one instance in Holder; the constructor is
 * public, so extra instances would replace the shared session again.
 */
public class BleScaleApi {

    /**
     * Static, so every instance shares it; verifyAppId clears it and verifyPackage sets it only
     * when validation ends with OK.
     */
    public static boolean initialized = false;
    /**
     * Starts as ERROR_NOT_INIT_SDK, so calls made before initSdk report that code. Each failing
     * path writes it before calling the callback, and stopBleDeviceDiscovery reports whatever
     * value the last operation left.
     */
    public static ErrorCode lastErrorCode = ErrorCode.ERROR_NOT_INIT_SDK;
    /**
     * The application context is stored, so the long-lived singleton does not hold a reference to
     * an activity.
     */
    public final Context context;
    public final ScaleHandler scaleHandler;
    public final PrefsStore prefsStore;
    /**
     * Set by initSdk; the decode methods compare it with the file's app id ignoring case.
     */
    public String appId;
    /**
     * Non-null only between initSdk and InitTask.finish; readFirstFile skips loading when it is
     * null.
     */
    public ResultCallback initCallback;
    /**
     * Non-null only while a discovery listener is set; startBleDeviceDiscovery refuses to scan
     * without it.
     */
    public BleDeviceScanReceiver deviceScanReceiver;
    public KitchenCallback discoveryCallback;
    /**
     * Created together with scaleEventReceiver by setDataListener; connectDevice fails with
     * ERROR_MISS_DATA_LISTENER if either one is null.
     */
    public DataEventReceiver dataEventReceiver;
    public BleEventReceiver bleEventReceiver;
    /**
     * Registered on the real context rather than LocalBroadcastManager, because it listens for the
     * system Bluetooth state broadcast.
     */
    public BluetoothOffReceiver bluetoothOffReceiver;
    public ScaleEventReceiver scaleEventReceiver;
    /**
     * Assigned by connectDevice only after user conversion succeeds; scaleEventListener filters
     * events by its MAC.
     */
    public QNBleDevice connectedDevice;
    public QNUser currentUser;
    /**
     * Assigned only on the VA branch of connectDevice, so it stays null or stale for every other
     * scale type.
     */
    public BleScale bleScale;
    public BleUser bleUser;

    /**
     * Raw list of package-name strings taken from the comma-separated packageNames of a decoded
     * file; when empty, verifyAppId accepts any package.
     */
    public final List allowedPackages = new ArrayList();
    public DeviceEventListener deviceEventListener;
    /**
     * Forwards connection events to deviceEventListener only when they concern connectedDevice,
     * comparing MAC strings; nothing is forwarded while no device is connected.
     */
    public final ScaleEventListener scaleEventListener = new ScaleEventListener() {
        @Override
        public void onStatus(BleScale scale, int status) {
            String mac;
            // A null scale falls back to the MAC of the last VA scale, or to an empty string when
            // there is none, which cannot equal a real MAC.
            if (scale == null) mac = bleScale == null ? "" : bleScale.getMac();
            else mac = scale.getMac();

            if (connectedDevice == null || !connectedDevice.getMac().equals(mac)) {
                // no-op
            } else if (deviceEventListener != null) {
                deviceEventListener.notifyChanged();
            }
        }

        @Override
        public void onConnected(BleScale scale) {
            if (connectedDevice == null || scale == null ||
                    !connectedDevice.getMac().equals(scale.getMac())) {
                // no-op
            } else if (deviceEventListener != null) {
                deviceEventListener.notifyChanged();
            }
        }

        @Override
        public void onError(BleScale scale, int error, ScaleErrorInfo info) {
            if (connectedDevice == null || scale == null ||
                    !connectedDevice.getMac().equals(scale.getMac())) {
                // no-op
            } else if (deviceEventListener != null) {
                deviceEventListener.notifyChanged();
            }
        }

        // Disconnects are forwarded whatever the MAC, unlike the three callbacks above.
        @Override
        public void onDisconnected(BleScale scale) {
            if (deviceEventListener != null) {
                deviceEventListener.notifyChanged();
            }
        }
    };
    public String decodedData = "";
    public String firstDataFile = "";
    public final List cachedDevices = new ArrayList();

    /**
     * Every construction installs a fresh SessionInfo in SessionHolder, which replaces any session
     * configured before.
     */
    public BleScaleApi(Context context) {
        this.context = context.getApplicationContext();
        this.scaleHandler = new ScaleHandler(context.getApplicationContext());
        this.prefsStore = PrefsStore.getInstance(context.getApplicationContext());
        SessionHolder.getInstance().setSession(new SessionInfo());
    }

    /**
     * Only the first call creates the instance; the context passed on later calls is ignored.
     */
    public static BleScaleApi getInstance(Context context) {
        Holder.init(context.getApplicationContext());
        return Holder.getInstance();
    }

    /**
     * Checks run in order: BLE hardware, adapter enabled, then location permission only when
     * location is needed. The callback is called only on failure, so on success the caller must
     * report its own result. Location services being off only logs and still returns true. The
     * callback must be non-null.
     */
    public final boolean checkBleEnvironment(ResultCallback callback) {
        if (!BleSupport.isBleSupported(this.context)) {
            this.lastErrorCode = ErrorCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "checkBle--不支持蓝牙BLE");
            return false;
        } else if (!BleSupport.isBluetoothEnabled(this.context)) {
            this.lastErrorCode = ErrorCode.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "checkBle--没有开启蓝牙");
            return false;
        } else {
            SessionInfo session = SessionHolder.getInstance().current();
            boolean ignoreLocation = session != null && session.isLocationIgnored();
            // Location matters only when the phone cannot scan without it and the session does not
            // opt out. With no session the opt-out counts as false.
            boolean locationRequired = !BleSupport.canScanWithoutLocation(this.context) && !ignoreLocation;
            if (locationRequired) {
                if (!BleSupport.hasLocationPermission(this.context)) {
                    this.lastErrorCode = ErrorCode.ERROR_LOCATION_PERMISSION;
                    callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
                    LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "checkBle--没有定位权限");
                    return false;
                }

                // Deliberately not a failure; scanning goes ahead even though results may be
                // missing.
                if (!BleSupport.isLocationEnabled(this.context)) {
                    LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "checkBle--没有开启定位功能，可能导致扫描不到设备");
                }
            }

            return true;
        }
    }

    /**
     * Returns silently, without any callback, when BLE is unsupported, the SDK is not initialized
     * or the listener is null.
     */
    public void setBleConnectionChangeListener(DeviceCallback listener) {
        if (!BleSupport.isBleSupported(this.context)) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }
        if (!initialized) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }
        if (listener == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "setBleConnectionChangeListener--listener==null");
            return;
        }
        LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "setBleConnectionChangeListener--设置连接状态监听");
        // bleEventReceiver exists only after initSdk has run registerBleEventReceivers.
        if (this.bleEventReceiver != null) {
            this.bleEventReceiver.setListener(listener);
            // Passes connectedDevice, which is null if no connection has been made yet.
            this.bleEventReceiver.addDevice(this.connectedDevice);
        }
    }

    /**
     * A null callback stops any running scan and drops the receiver; a non-null one replaces the
     * receiver so events are never delivered twice.
     */
    public void setBleDeviceDiscoveryListener(KitchenCallback callback) {
        if (callback == null) {
            if (this.deviceScanReceiver != null) {
                this.deviceScanReceiver.stopScan();
                // Failures while unregistering are printed and ignored, so clearing the listener
                // always completes.
                try {
                    LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.deviceScanReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.deviceScanReceiver = null;
            }

            // discoveryCallback keeps its previous value on this path, but startBleDeviceDiscovery
            // also needs deviceScanReceiver and so still reports a missing listener.
            LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
        } else {
            if (this.deviceScanReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.deviceScanReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.discoveryCallback = callback;
            // The receiver gets the callback, the handler and the context, and turns the four scan
            // actions below into listener calls.
            this.deviceScanReceiver = new BleDeviceScanReceiver(callback, this.scaleHandler, this.context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_device_appear");
            filter.addAction("action_start_scan");
            filter.addAction("action_stop_scan");
            filter.addAction("action_scan_fail");
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this.deviceScanReceiver, filter);
            LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
        }
    }

    /**
     * Both receivers are always unregistered first, so repeated calls do not stack them; passing
     * null leaves no receivers, and connectDevice then fails.
     */
    public void setDataListener(ScaleDataCallback listener) {
        if (!BleSupport.isBleSupported(this.context)) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "setDataListener--手机设备不支持蓝牙BLE");
        } else {
            if (this.dataEventReceiver != null) {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.dataEventReceiver);
                this.dataEventReceiver = null;
            }

            if (this.scaleEventReceiver != null) {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.scaleEventReceiver);
                this.scaleEventReceiver = null;
            }

            if (listener == null) {
                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "setDataListener--listener==null");
            } else {
                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "setDataListener--设置蓝牙数据监听");
                // Built with the current device and user, which are null before the first
                // connection; connectDevice later pushes the real ones into both receivers.
                this.dataEventReceiver = new DataEventReceiver(this.connectedDevice, this.currentUser, listener);
                this.registerDataReceiver();
                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "setDataListener--设置秤事件监听");
                this.scaleEventReceiver = new ScaleEventReceiver(this.connectedDevice, this.currentUser, listener);
                this.registerScaleEventReceiver();
            }
        }
    }

    /**
     * Checks run in order: callback present, SDK initialized, discovery listener set, BLE
     * environment. OK is reported as soon as the scan is launched, and devices then arrive through
     * deviceScanReceiver.
     */
    public void startBleDeviceDiscovery(ResultCallback callback) {
        if (callback == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "startBleDeviceDiscovery--callback为null");
        } else if (!initialized) {
            this.lastErrorCode = ErrorCode.ERROR_NOT_INIT_SDK;
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "startBleDeviceDiscovery还未初始化就调用了此方法");
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
        } else if (this.discoveryCallback != null && this.deviceScanReceiver != null) {
            if (!this.checkBleEnvironment(callback)) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            } else {
                SessionInfo session = SessionHolder.getInstance().current();
                boolean ignoreLocation = false;
                if (session != null) {
                    ignoreLocation = session.isLocationIgnored();
                    // For broadcast sessions, the enhanced broadcast is sent before the scan
                    // starts.
                    if (session.isBroadcast()) {
                        this.sendEnhancedBroadcast(session);
                    }
                }

                // Same location rule as checkBleEnvironment, given to the scanner as a boolean.
                boolean locationFlag = BleSupport.canScanWithoutLocation(this.context) || ignoreLocation;
                ScanLauncher.startScan(this.context, "qn-sdk-scan", locationFlag);
                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "startBleDeviceDiscovery--开始蓝牙扫描");
                this.lastErrorCode = ErrorCode.OK;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            }
        } else {
            this.lastErrorCode = ErrorCode.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "startBleDeviceDiscovery--但是没有设置扫描监听");
        }
    }

    /**
     * A broadcast session first stops the outgoing broadcast. The callback receives lastErrorCode
     * unchanged, so it repeats the result of the last operation rather than a stop-specific code.
     */
    public void stopBleDeviceDiscovery(ResultCallback callback) {
        LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "进入stopBleDeviceDiscovery");
        SessionInfo session = SessionHolder.getInstance().current();
        if (session != null && session.isBroadcast()) {
            this.stopBroadcast();
        }

        // For a connected device of type 120, 121, 123 or 124, scanning is not stopped and
        // onScanStart is called on the discovery callback instead. Any other type, or a missing
        // discovery callback, takes the normal stop path.
        if (this.connectedDevice != null && (this.connectedDevice.getDeviceType() == 124 || this.connectedDevice.getDeviceType() == 121 ||
                this.connectedDevice.getDeviceType() == 120 || this.connectedDevice.getDeviceType() == 123) && this.discoveryCallback != null) {
            this.discoveryCallback.onScanStart();
            if (callback != null) {
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            }
            LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "是广播秤 return");
        } else {
            if (this.deviceScanReceiver != null) {
                this.deviceScanReceiver.stopScan();
                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "stopBleDeviceDiscovery--停止蓝牙扫描");
            }

            if (callback == null) {
                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "stopBleDeviceDiscovery--callback==null");
            } else {
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            }

        }
    }

    /**
     * Same as buildUserWithConfig with a null indicator config.
     */
    public QNUser buildUser(String userId, int height, String gender, Date birthDay, int athleteType, UserShape userShape, UserGoal userGoal, double clothesWeight, int index, int secret, ResultCallback callback) {
        return this.buildUserWithConfig(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, index, secret, (QNIndicateConfig) null, callback);
    }

    /**
     * Checks run in a fixed order and the first failure wins: callback, initialization, shape,
     * goal, gender, user id, birthday, athlete type, shape/goal match, clothes weight, index,
     * secret. Every failure calls the callback with its code and returns null. On success OK is
     * reported but lastErrorCode is left unchanged.
     */
    public QNUser buildUserWithConfig(String userId, int height, String gender, Date birthDay, int athleteType, UserShape userShape, UserGoal userGoal, double clothesWeight, int index, int secret, QNIndicateConfig config, ResultCallback callback) {
        if (callback == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--callback==null");
            return null;
        } else if (!initialized) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--还未初始化SDK就调用了此方法");
            this.lastErrorCode = ErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            return null;
        } else if (userShape == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--userShape==null");
            this.lastErrorCode = ErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            return null;
        } else if (userGoal == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--userGoal==null");
            this.lastErrorCode = ErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            return null;
        } else if (gender == null || !gender.equals("male") && !gender.equals("female")) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--设置gender异常;gender:" + gender);
            this.lastErrorCode = ErrorCode.ERROR_USER_GENDER;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            return null;
        } else if (userId == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--userId==null");
            this.lastErrorCode = ErrorCode.ERROR_USER_ID_EMPTY;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            return null;
        } else if (birthDay == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--birthDay==null");
            this.lastErrorCode = ErrorCode.ERROR_USER_BIRTHDAY;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            return null;
        } else if (DateUtils.checkBirthday(birthDay) < 0) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--设置birthDay异常;birthDay:" + DateUtils.format(birthDay));
            this.lastErrorCode = ErrorCode.ERROR_USER_BIRTHDAY;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            return null;
        } else if (athleteType != 0 && athleteType != 1) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--模式设置参数异常");
            this.lastErrorCode = ErrorCode.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            return null;
        } else {
            // A result of -1 means the shape and goal cannot be combined; other values are
            // algorithm codes used again in connectDevice.
            int match = ShapeGoalMatcher.match(userShape, userGoal);
            if (match == -1) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
                this.lastErrorCode = ErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
                return null;
            } else if (clothesWeight < (double) 0.0F) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--clothesWeight小于0:" + clothesWeight);
                this.lastErrorCode = ErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
                return null;
            } else if (index < 0) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--index:" + index);
                this.lastErrorCode = ErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
                return null;
            } else if (secret < 0) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "buildUser--secret:" + secret);
                this.lastErrorCode = ErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
                return null;
            } else {
                // Height is passed through without any range check here.
                QNUser qnUser = (new QNUser()).init(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, index, secret, config);
                ErrorCode okCode = ErrorCode.OK;
                callback.onResult(okCode.getCode(), okCode.getMsg());
                return qnUser;
            }
        }
    }

    /**
     * Uses athlete type 0, no shape, no goal, zero clothes weight, index 0 and secret 0.
     */
    public QNUser buildDefaultUser(String userId, int height, String gender, Date birthDay, ResultCallback callback) {
        return this.buildUser(userId, height, gender, birthDay, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, (double) 0.0F, 0, 0, callback);
    }

    /**
     * Validates its inputs, stores the device and user, fills the shared scale config from the
     * session, chooses an algorithm and device type, then starts exactly one connection service
     * based on device type and flags. OK means a service was started, not that the scale is
     * connected; connection progress arrives through the registered receivers.
     */
    public void connectDevice(QNBleDevice device, QNUser qnUser, ResultCallback callback) {
        if (callback == null) {
            LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "connectDevice--callback==null");
        } else if (!initialized) {
            this.lastErrorCode = ErrorCode.ERROR_NOT_INIT_SDK;
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice还未初始化就调用了此方法");
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--" + this.lastErrorCode.getMsg());
        } else if (device != null && !TextUtils.isEmpty(device.getMac())) {
            if (qnUser == null) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--qnUser==null,构建默认user");
                // A null user is replaced with a default profile rather than treated as an error.
                QNUser defaultUser = new QNUser();
                Calendar instance = Calendar.getInstance();
                // Calendar field 1 is Calendar.YEAR, so the default birthday is exactly 30 years
                // before now.
                instance.add(1, -30);
                qnUser = defaultUser.init("123456789", 170, "male", instance.getTime(), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, (double) 0.0F, 0, 0, (QNIndicateConfig) null);
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "构建用户:" + qnUser);
            }

            if (this.dataEventReceiver == null) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--mDataEventReceiver==null");
                this.lastErrorCode = ErrorCode.ERROR_MISS_DATA_LISTENER;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            } else if (this.scaleEventReceiver == null) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--mScaleEventReceiver==null");
                this.lastErrorCode = ErrorCode.ERROR_MISS_DATA_LISTENER;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            } else if (!this.checkBleEnvironment(callback)) {
                // no-op
            } else {
                // A null conversion result is reported as a gender error.
                BleUser scaleUser = qnUser.toBleUser(qnUser, device.getScaleCategory());
                if (scaleUser == null) {
                    LogUtils.logWarning("QNUser", "connectDevice--qnUser中的性别设置异常");
                    this.lastErrorCode = ErrorCode.ERROR_USER_GENDER;
                    callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
                } else {
                    // Stored before the shape/goal match below, so a match failure still leaves
                    // this device and user as the current ones.
                    this.connectedDevice = device;
                    this.currentUser = qnUser;
                    if (this.bleEventReceiver != null) {
                        this.bleEventReceiver.addDevice(device);
                    }

                    if (this.dataEventReceiver != null) {
                        this.dataEventReceiver.setDevice(device);
                        this.dataEventReceiver.setUser(qnUser);
                    }

                    if (this.scaleEventReceiver != null) {
                        this.scaleEventReceiver.addDevice(device);
                        this.scaleEventReceiver.setUser(qnUser);
                    }

                    SessionInfo session = SessionHolder.getInstance().current();
                    // The connection type comes from the session, or from 0 when there is no
                    // session.
                    int connectionType = ValueConverter.convert(session == null ? 0 : session.getType());
                    BleScaleConfig scaleConfig = ConfigHolder.getInstance().getConfig();
                    scaleConfig.setType(connectionType);
                    if (session != null) {
                        // Session mode 0 becomes config mode 1 and mode 1 becomes 2; any other
                        // mode leaves the config's mode unchanged.
                        if (session.getMode() == 0) {
                            scaleConfig.setMode(1);
                        } else if (1 == session.getMode()) {
                            scaleConfig.setMode(2);
                        }
                    }

                    ConfigHolder.getInstance().setConfig(scaleConfig);
                    BleScale scale = new BleScale();
                    int matchResult = ShapeGoalMatcher.match(qnUser.getUserShape(), qnUser.getUserGoal());
                    if (matchResult == -1) {
                        this.lastErrorCode = ErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
                        callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
                        LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--匹配算法失败:" + this.lastErrorCode.getMsg());
                    } else {
                        // Precedence, lowest first: match result, then the device algorithm when
                        // the match is 0 or 10, then the user's custom algorithm, then algorithm 1
                        // whenever the device reports 1. Example: match 3, no custom, device
                        // algorithm 2 gives 3; the same with device algorithm 1 gives 1.
                        int algorithmType = matchResult;
                        if (matchResult == 0 || matchResult == 10) {
                            algorithmType = device.getAlgorithm();
                        }

                        if (qnUser.hasCustomAlgorithm()) {
                            algorithmType = qnUser.getCustomAlgorithm();
                        }

                        if (device.getAlgorithm() == 1) {
                            algorithmType = 1;
                        }

                        LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "传入的用户信息 " + qnUser);
                        LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "fmf: " + SdkConfig.fmfInfo);
                        LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "connectDevice--使用算法:" + algorithmType);
                        scale.setAlgorithm(algorithmType);
                        scale.setMac(device.getMac());
                        scale.setName(device.getName());
                        LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "connectDevice--秤类型:" + device.getDeviceType());
                        LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "connectDevice--DecoderDeviceType:" + device.getDecoderDeviceType());
                        // Example: device type 120 that is not broadcast-124 becomes 121 if
                        // isBroadcast121 and 120 otherwise; a broadcast-124 device of any type
                        // becomes 124; a type-130 device becomes 130; everything else becomes 100.
                        int deviceType;
                        if (device.getDeviceType() == 120 && !device.isBroadcast124()) {
                            if (!device.isBroadcast121()) {
                                deviceType = 120;
                            } else {
                                deviceType = 121;
                            }
                        } else if (device.isBroadcast124()) {
                            deviceType = 124;
                        } else if (device.isType130()) {
                            deviceType = 130;
                        } else {
                            deviceType = 100;
                        }

                        scale.setDeviceType(deviceType);
                        // Broadcast scales are handled by BroadcastConnectService, which uses the
                        // location rule from startBleDeviceDiscovery; the session flag is reset to
                        // 0 before the service starts.
                        if (device.getDeviceType() == 120 || device.isBroadcast124()) {
                            SessionInfo broadcastSession = SessionHolder.getInstance().current();
                            boolean ignoreLocation = false;
                            if (broadcastSession != null) {
                                ignoreLocation = broadcastSession.isLocationIgnored();
                                if (broadcastSession.isBroadcast()) {
                                    this.sendEnhancedBroadcast(broadcastSession);
                                }

                                broadcastSession.setFlag(0);
                            }

                            boolean locationFlag = BleSupport.canScanWithoutLocation(this.context) || ignoreLocation;
                            BroadcastConnectService.startService(this.context, scale, scaleUser, locationFlag);
                            LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "connectDevice--开启蓝牙广播秤连接服务");
                        } else if (device.getDeviceType() == 140) {
                            BleEventReceiver eventReceiver = this.bleEventReceiver;
                            if (eventReceiver != null) {
                                QNWiFiConfig wifiConfig = eventReceiver.getWifiConfig();
                                if (wifiConfig != null) {
                                    QNUserScaleConfig userScaleConfig = new QNUserScaleConfig();
                                    WSPWiFIInfo wifiInfo = new WSPWiFIInfo();
                                    wifiInfo.setSsid(wifiConfig.getSsid());
                                    wifiInfo.setPassword(wifiConfig.getPassword());
                                    wifiInfo.setServerUrl(wifiConfig.getServerUrl());
                                    wifiInfo.setOtaUrl(userScaleConfig.getOtaUrl());
                                    wifiInfo.setEncryptKey(userScaleConfig.getEncryptKey());
                                    scale.setWifiInfo(wifiInfo);
                                }
                            }

                            // The decoder device type replaces the value chosen above.
                            scale.setDeviceType(device.getDecoderDeviceType());
                            scale.setWspModel(device.getWspModel());
                            // The user's algorithm is resolved from the user type and the chosen
                            // algorithm.
                            scaleUser.setAlgorithm(ShapeGoalMatcher.resolve(scaleUser.getUserType(), algorithmType));
                            scaleUser.setWspUser(true);
                            scaleUser.setWspSync(true);
                            scale.setWspVersion(device.getWspVersion());
                            // A fixed-algorithm device forces algorithm 7 on the user, overriding
                            // the resolved value.
                            if (device.usesFixedAlgorithm()) {
                                scale.setFixedAlgorithm(true);
                                scaleUser.setAlgorithm(7);
                            }

                            // The VA, WSP and new-WSP checks are tried in that order, and each
                            // starts its own service. Only the VA branch stores scale and user for
                            // getBleScale and getBleUser.
                            if (device.isVaScale()) {
                                scale.setVaMode(true);
                                scaleUser.setVaUserData(qnUser.getVaUserData());
                                scale.setVaModel(device.getVaModel());
                                scale.setVaVersion(device.getVaVersion());
                                scale.setVaFeatures(device.getVaFeatures());
                                VaScaleServiceHelper.getInstance(this.context).start(this.context, scale, scaleUser);
                                this.bleScale = scale;
                                this.bleUser = scaleUser;
                                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "connectDevice--开启va蓝牙体脂秤连接服务");
                            } else if (device.isWspScale()) {
                                scale.setWspType(device.getWspType());
                                scale.setVaMode(device.isVaMode());
                                WspServiceHelper.start(this.context, scale, scaleUser);
                                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "connectDevice--开启wsp蓝牙体脂秤连接服务");
                            } else if (device.isNewWspScale()) {
                                scale.setWspType(device.getWspType());
                                scale.setVaMode(device.isVaMode());
                                ScaleServiceHelper.startScaleService(this.context, scale, scaleUser);
                                LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "connectDevice--开启新版wsp蓝牙体脂秤连接服务");
                            } else {
                                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--连接不支持的设备!");
                                return;
                            }
                        } else if (device.isThirdPartyScale()) {
                            try {
                                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
                            } catch (Exception e) {
                                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--乐福秤连接服务不存在");
                            }
                        } else if (device.getDeviceType() == 160) {
                            scale.setDeviceType(device.getDecoderDeviceType());
                            HeightScaleServiceHelper.start(this.context, scale, scaleUser);
                            LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "connectDevice--开启身高一体机连接服务");
                        } else {
                            scale.setDeviceType(device.getDecoderDeviceType());
                            // Decoder type 127 forces algorithm 7 on both scale and user,
                            // overriding the selection above.
                            if (device.getDecoderDeviceType() == 127) {
                                scale.setAlgorithm(7);
                                scaleUser.setAlgorithm(7);
                            }

                            FatScaleServiceHelper.start(this.context, scale, scaleUser);
                            LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "connectDevice--开启蓝牙体脂秤连接服务");
                        }

                        this.lastErrorCode = ErrorCode.OK;
                        callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
                        LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "connectDevice--蓝牙连接服务开启成功,开始连接");
                    }
                }
            }
        } else {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "connectDevice--device==null");
            this.lastErrorCode = ErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
        }
    }

    /**
     * Requires dataEventReceiver to be non-null. The connection-state action is also registered
     * for scaleEventReceiver, so both receivers see it.
     */
    public final void registerDataReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA");
        filter.addAction("com.qingniu.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.dataEventReceiver, filter);
    }

    /**
     * Runs verifyAppId; on OK it installs a default scan config and sets initialized. The callback
     * may be null, as it is when decodeFileDataNet calls this.
     */
    public final void verifyPackage(ResultCallback callback) {
        this.verifyAppId(this.appId);
        if (this.lastErrorCode.equals(ErrorCode.OK)) {
            ScanConfigManager.getInstance().setConfig(ScanConfig.builder().build());
            initialized = true;
            if (callback != null) {
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            }

            LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "包名校验成功");
        } else {
            initialized = false;
            if (callback != null) {
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            }

            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "包名校验失败：" + this.lastErrorCode.getMsg());
        }

    }

    /**
     * A missing or blank file does nothing, so the configuration already applied stays in effect.
     */
    public final void decodeCachedFile(String path) {
        if (!FileUtils.exists(this.context, path)) {
            // no-op
        } else {
            // Newlines are removed and the ends trimmed before decoding.
            String content = FileUtils.read(this.context, path).replaceAll("\\n", "").trim();
            if (content == null) {
                // no-op
            } else if (content.isEmpty()) {
                // no-op
            } else {
                this.decodeFileDataNet(content);
            }
        }
    }

    /**
     * Every failure path falls through to report ERROR_FIRST_DATA_FILE_URI; the return after
     * decodeFileData prevents that second report on success.
     */
    public final void initFromFile(String path, boolean isLocal, ResultCallback callback) {
        if (!FileUtils.exists(this.context, path)) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "initSdk--初始化文件地址错误,firstDataFilePath:" + path);
        } else {
            String content = FileUtils.read(this.context, path).replaceAll("\\n", "").trim();
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "initSdk--初始化文件读取数据:" + content + "；isLocal：" + isLocal);
            if (content == null) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "initSdk--初始化文件地址错误");
            } else if (content.isEmpty()) {
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "initSdk--初始化文件读取数据异常,数据为空");
            } else {
                this.decodeFileData(content, isLocal, callback);
                return;
            }
        }

        this.lastErrorCode = ErrorCode.ERROR_FIRST_DATA_FILE_URI;
        callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
    }

    /**
     * Requires scaleEventReceiver to be non-null; these actions cover user sync, device info, OTA
     * and battery events rather than measurements.
     */
    public final void registerScaleEventReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_SN");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION");
        filter.addAction("com.qingniu.scale.constant.EVENT_SCALE_NOW_IN_OTA");
        filter.addAction("com.qingniu.scale.constant.EVENT_SCALE_BATTERY_NEW");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.scaleEventReceiver, filter);
    }

    /**
     * Clears initialized first, so any failure leaves the SDK unusable. The app id must equal
     * SdkConfig.appId exactly, including case, unlike the case-insensitive check in the decode
     * methods.
     */
    public final void verifyAppId(String appId) {
        initialized = false;
        String sdkAppId = SdkConfig.appId;
        if (appId == null || !appId.equals(sdkAppId)) {
            this.lastErrorCode = ErrorCode.ERROR_INVALIDATE_APP_ID;
            return;
        }

        // An empty package list allows every package
        if (!allowedPackages.isEmpty()) {
            String currentPackage = context.getPackageName();
            boolean matchPackage = false;

            // Exact match per entry, for example a list of "a.b" and "c.d" accepts the package
            // "c.d" but not "c".
            for (Object pkg : allowedPackages) {
                if (((String) pkg).equals(currentPackage)) {
                    matchPackage = true;
                    break;
                }
            }

            if (!matchPackage) {
                this.lastErrorCode = ErrorCode.ERROR_PACKAGE_NAME;
                return;
            }
        }

        this.lastErrorCode = ErrorCode.OK;
    }

    /**
     * Returns a value only after a VA scale connection; otherwise null or the last VA scale.
     */
    public BleScale getBleScale() {
        return bleScale;
    }

    public BleUser getBleUser() {
        return bleUser;
    }

    /**
     * Arguments are checked first, and each failure is reported at once. The file is then
     * processed by InitTask, so the callback is called from its doInBackground.
     */
    public void initSdk(String appId, String firstDataFile, ResultCallback callback) {
        if (callback == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "initSdk--callback为null");
        } else if (appId == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "initSdk--appId为null");
            lastErrorCode = ErrorCode.ERROR_INVALIDATE_APP_ID;
            callback.onResult(lastErrorCode.getCode(), lastErrorCode.getMsg());
        } else if (firstDataFile == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "initSdk--firstDataFile为null");
            lastErrorCode = ErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastErrorCode.getCode(), lastErrorCode.getMsg());
        } else if (!BleSupport.isBleSupported(this.context)) {
            lastErrorCode = ErrorCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastErrorCode.getCode(), lastErrorCode.getMsg());
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "initSdk--手机设备不支持蓝牙BLE");
        } else {
            this.appId = appId;
            // Also stored in the global AppKeyHolder.
            AppKeyHolder.appKey = appId;

            try {
                this.initCallback = callback;
                (new InitTask(this)).execute(new String[]{firstDataFile});
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "读取文件数据异常：" + e);
                lastErrorCode = ErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastErrorCode.getCode(), lastErrorCode.getMsg());
            }

            // Runs right after the task is started, so the receivers are registered even if
            // initialization later fails.
            this.registerBleEventReceivers();
        }
    }

    /**
     * Outcome callbacks are empty, so success or failure of stopping the broadcast is ignored.
     */
    public final void stopBroadcast() {
        BroadcastSender.with(new EmptyScaleCallback() {
            @Override
            public void onSuccess() {
                // no-op
            }

            @Override
            public void onFailure() {
                // no-op
            }
        }).send(this.context);
    }

    /**
     * The last request time is stored per app id. Example: a request at time T, then a call at T
     * plus 10 minutes gives 600000 < 1800000, so only the cached file is decoded. At T plus 31
     * minutes a new request is made.
     */
    public final void updateFileFromServer(String appId) {
        long lastRequestTime = this.prefsStore.getLong(appId, 0L);
        // Requests are throttled to one per 30 minutes; otherwise the cached file is used
        if (System.currentTimeMillis() - lastRequestTime < 1800000L) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "距离上次更新不足 30min");
            this.decodeCachedFile(FileUtils.defaultPath(this.context));
        } else {
            try {
                String requestBody = RequestBuilder.build(appId);
                // The result is parsed as JSON and only its code field is read.
                String result = YLPacker.b(requestBody);
                LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "请求结果:", result);
                String code = (new JSONObject(result)).getString("code");
                // Code "50000" sets ERROR_INVALIDATE_APP_ID without any callback and leaves the
                // config as it was.
                if (code.equalsIgnoreCase("50000")) {
                    this.lastErrorCode = ErrorCode.ERROR_INVALIDATE_APP_ID;
                    return;
                }

                // Code "20001" returns before the timestamp is stored, so the next call tries
                // again.
                if (code.equalsIgnoreCase("20001")) {
                    LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "请求服务器数据时，服务器提示频繁");
                    return;
                }

                // The timestamp is stored before the write, so a failed write still starts the
                // 30-minute wait.
                this.prefsStore.putLong(appId, System.currentTimeMillis());
                if (!FileUtils.write(this.context, requestBody)) {
                    LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "写文件到本地时出错");
                    throw new Exception("写文件到本地时出错");
                }

                this.decodeCachedFile(FileUtils.defaultPath(this.context));
            } catch (Exception e) {
                this.decodeCachedFile(FileUtils.defaultPath(this.context));
            }
        }
    }

    public final void registerBleEventReceivers() {
        // The receivers of an earlier initSdk are unregistered first, so events are not delivered twice.
        if (this.bleEventReceiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.bleEventReceiver);
        }
        if (this.bluetoothOffReceiver != null) {
            try {
                this.context.unregisterReceiver(this.bluetoothOffReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These actions carry connection state, errors, service discovery, readiness and timeouts.
        this.bleEventReceiver = new BleEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.qingniu.ble.BROADCAST_ERROR");
        filter.addAction("com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED");
        filter.addAction("com.qingniu.ble.BROADCAST_ON_START_INTERACTING");
        filter.addAction("com.qingniu.ble.DEVICE_READY");
        filter.addAction("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.bleEventReceiver, filter);
        this.bluetoothOffReceiver = new BluetoothOffReceiver();
        IntentFilter bluetoothFilter = new IntentFilter();
        // A system broadcast, so the receiver goes on the real context rather than
        // LocalBroadcastManager.
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(this.bluetoothOffReceiver, bluetoothFilter);
    }

    /**
     * The payload is built from the session type and sent with fixed address and code strings;
     * outcome callbacks are ignored.
     */
    public final void sendEnhancedBroadcast(SessionInfo session) {
        LogUtils.logError("QNBleApi-qnsdkX-2.21.5", "发送增强广播");
        BroadcastSender.with(new EmptyScaleCallback() {
            @Override
            public void onSuccess() {
                // no-op
            }

            @Override
            public void onFailure() {
                // no-op
            }
        }).sendData(this.context, "00:00:00:00:00:00", "0000", ScaleBroadcastData.of(session.getType()));
    }

    /**
     * Silent counterpart of decodeFileData, used for refreshed files: an app id or package
     * mismatch is ignored, so the earlier configuration stays. On a match it applies the data and
     * revalidates without a callback.
     */
    public final void decodeFileDataNet(String fileData) {
        LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "decodeFileDataNet");
        fileData = YLPacker.b(fileData);
        FileData data = FileDecoder.decode(fileData);
        if (data == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "decodeFileData--解析出来的数据异常：" + fileData);
        } else {
            LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "decodeFileData--fileData：" + data);
            if (!this.appId.equalsIgnoreCase(data.getAppId())) {
                // no-op
            } else if (!TextUtils.isEmpty(data.getPackageNames()) &&
                    !data.getPackageNames().contains(this.context.getPackageName())) {
                // no-op
            } else {
                SdkConfig.applyFileData(data);
                this.allowedPackages.clear();
                if (!TextUtils.isEmpty(data.getPackageNames())) {
                    this.allowedPackages.addAll(Arrays.asList(data.getPackageNames().split(",")));
                }

                this.verifyPackage((ResultCallback) null);
            }
        }
    }

    /**
     * Decodes the file, then chooses: a local file that is older than the current config or issued
     * for another app id is not applied, and only the existing config is validated. Otherwise the
     * app id and package are checked and the data applied. Example: SdkConfig.version 5 with a
     * local file of version 3 goes straight to verifyPackage.
     */
    public final void decodeFileData(String fileData, boolean isLocal, ResultCallback callback) {
        fileData = YLPacker.b(fileData);
        FileData data = FileDecoder.decode(fileData);
        if (data == null) {
            LogUtils.logWarning("QNBleApi-qnsdkX-2.21.5", "decodeFileData--解析出来的数据异常：" + fileData);
            this.lastErrorCode = ErrorCode.ERROR_INIT_FILE;
            callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
        } else {
            LogUtils.logInfo("QNBleApi-qnsdkX-2.21.5", "decodeFileData--fileData：" + data);
            if (isLocal && (SdkConfig.version > data.getVersion() || !SdkConfig.appId.equals(data.getAppId()))) {
                this.verifyPackage(callback);
            } else if (!this.appId.equalsIgnoreCase(data.getAppId())) {
                this.lastErrorCode = ErrorCode.ERROR_INVALIDATE_APP_ID;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            } else if (!TextUtils.isEmpty(data.getPackageNames()) &&
                    !data.getPackageNames().contains(this.context.getPackageName())) {
                this.lastErrorCode = ErrorCode.ERROR_PACKAGE_NAME;
                callback.onResult(this.lastErrorCode.getCode(), this.lastErrorCode.getMsg());
            } else {
                SdkConfig.applyFileData(data);
                // Network checking applies only to files that are not local and have check mode 0.
                boolean needNetworkCheck = data.getCheckMode() == 0 && !isLocal;
                this.allowedPackages.clear();
                if (!TextUtils.isEmpty(data.getPackageNames())) {
                    this.allowedPackages.addAll(Arrays.asList(data.getPackageNames().split(",")));
                }

                // verifyPackage reports to the caller first; updateFileFromServer may then replace
                // the config without calling the callback again.
                if (needNetworkCheck) {
                    LogUtils.logError("decodeFileData--联网检查配置文件合法性");
                    this.verifyPackage(callback);
                    this.updateFileFromServer(this.appId);
                } else {
                    this.verifyPackage(callback);
                    LogUtils.logError("decodeFileData--离线检查配置文件合法性");
                }
            }
        }
    }

    /**
     * Runs the first-file load through AsyncTaskBase; the three overrides only cast the instance
     * and arguments and delegate.
     */
    public static class InitTask extends AsyncTaskBase {

        public InitTask(BleScaleApi api) {
            super(api);
        }

        @Override
        public void onPreExecute(Object api) {
            this.prepare((BleScaleApi) api);
        }

        @Override
        public Object doInBackground(Object api, Object[] param) {
            return this.readFirstFile((BleScaleApi) api, (String[]) param);
        }

        @Override
        public void onPostExecute(Object api, Object result) {
            this.finish((BleScaleApi) api, (Void) result);
        }

        public void prepare(BleScaleApi api) {
            // no-op
        }

        /**
         * An empty path or a missing initCallback only logs, so the initSdk caller never gets a
         * result on that path.
         */
        public Void readFirstFile(BleScaleApi api, String... param) {
            String filePath = param[0];
            if (!TextUtils.isEmpty(filePath) && api.initCallback != null) {
                api.initFromFile(param[0], false, api.initCallback);
                return null;
            } else {
                LogUtils.logWarning("QNAsyncTask", "doInBackground中数据异常:" + filePath);
                return null;
            }
        }

        /**
         * Clears the callback so a later initSdk starts from a clean state.
         */
        public void finish(BleScaleApi api, Void result) {
            api.initCallback = null;
        }
    }

    /**
     * Holds the context through a WeakReference, so the handler does not keep the context alive.
     */
    public static class ScaleHandler extends Handler {

        public final WeakReference contextRef;

        public ScaleHandler(Context context) {
            this.contextRef = new WeakReference(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = (Context) this.contextRef.get();
        }
    }

    /**
     * Lazy holder for the shared instance; createIfAbsent builds it only on first use.
     */
    public abstract static class Holder {
        public static BleScaleApi instance;

        public static void init(Context context) {
            createIfAbsent(context);
        }

        public static void createIfAbsent(Context context) {
            if (instance == null) {
                instance = new BleScaleApi(context);
            }

        }

        public static BleScaleApi getInstance() {
            return instance;
        }
    }
}
