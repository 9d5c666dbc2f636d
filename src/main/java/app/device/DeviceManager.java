/*
 * Acts as a process-wide singleton that starts the BLE stack, validates add and remove requests
 * for devices, and turns internal EventBus events into SdkCallback calls on the main thread. The
 * expected order is setCallback, then initAsync, then device operations. initAsync runs init on a
 * background thread. init subscribes handleBleStateEvent and handleUploadEvent and hands a
 * Bluetooth system to BleHandler. Success is reported only when the first BLE state change
 * arrives, which also sets sdkInited. Device add and remove calls check MAC length on the caller's
 * thread and then publish a DeviceEvent from the background; results come back as upload events.
 * connectedMacs is shared by the connect, disconnect, RSSI and remove paths to suppress duplicate
 * callbacks.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import app.device.sdk.MeasureResult;
import app.model.Device;
import app.model.UserInfo;

import app.types.AddDeviceCallback;
import app.types.AddDeviceCode;
import app.types.BleState;
import app.types.ConnectState;
import app.types.DataType;
import app.types.DeviceConfig;
import app.types.InitConfig;
import app.types.RemoveCallback;
import app.types.RemoveCallbackCode;
import app.types.ScaleMode;
import app.types.ScaleStatus;
import app.types.UnitSettings;
import app.types.WeightUnit;
import app.types.WifiConfigState;

import cn.galvilio.icbleprotocol.ICBleProtocol;
import cn.galvilio.icdevicemanager.manager.ble.ICBluetoothSystem;

import app.eventbus.BusEvent;
import app.eventbus.EventBus;

import app.bleevent.UploadEvent;

import app.bledata.ScanDevice;
import app.bledata.StateInfo;

import app.globalevent.GlobalEvent;

import app.workerevent.DeviceEvent;
import app.workerevent.WorkerUploadEvent;

import app.operation.DeviceOperation;
import app.operation.OperationData;

import app.result.OperateResult;

import app.ble4.BleHandler;
import app.ble.manager.BleDeviceManager;
import app.settings2.SettingManager;

import app.util.Dispatcher;
import logging.Logger;
import app.util.Sdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceManager {
    /**
     * Created lazily by getInstance. The public constructor still allows other instances, which
     * would not share this state.
     */
    public static DeviceManager instance = null;
    /**
     * Monitor used by getInstance and by the public entry points. It guards only the posting of
     * work; the background tasks themselves run outside it.
     */
    public static final Integer lock = 1;
    /**
     * Starts as PoweredOff, and init resets it to Unknown. Any later reported state other than
     * Unknown then counts as a change and triggers the init result.
     */
    public BleState bleState;
    /**
     * MACs for which a connected callback has been delivered. It is null until init creates it.
     * Members are removed on disconnect or removeDevices, and the set is cleared whenever BLE
     * leaves PoweredOn. RSSI is forwarded only for members.
     */
    public HashSet connectedMacs;
    /**
     * Created in init with a fixed protocol version; nothing in this class reads it afterwards.
     */
    public ICBleProtocol protocol;
    public final String tag = "ICDMGR";
    /**
     * Read when events arrive, so replacing it later affects later events. init captures it once,
     * for the BLE-unsupported result only.
     */
    public SdkCallback callback = null;
    public boolean bleSupported = false;
    /**
     * Published once at the end of init and never modified in this class.
     */
    public List userInfoList = new ArrayList();
    /**
     * Becomes true only in handleBleStateEvent, on the first state change after init. Until then,
     * add and remove report ICAddDeviceCallBackCodeFailedAndSDKNotInit or its remove equivalent.
     */
    public boolean sdkInited = false;
    /**
     * Set at the start of a successful-context init and never cleared, so a second init call is
     * rejected even when the first one stopped because BLE was unsupported.
     */
    public boolean initialized = false;
    /**
     * Created in init if still null and replaced in updateUserInfo. Incoming data types 1 to 3
     * overwrite its weightUnit, unitSettings and scaleMode fields in place.
     */
    public UserInfo userInfo;

    public DeviceManager() {
        this.bleState = BleState.ICBleStatePoweredOff;
    }

    /**
     * The whole check-and-create step runs under lock, so concurrent first calls produce a single
     * instance.
     */
    public static DeviceManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new DeviceManager();
            }
        }
        return instance;
    }

    /**
     * Returns a fixed string, which init writes to the log.
     */
    public String getSdkVersion() {
        return "1.2.1_build_1224_8c5d38ff_20241212114738";
    }

    /**
     * Caches the answer in bleSupported as well as returning it. init calls this with the context
     * that applyConfig stored in Sdk.
     */
    public boolean checkBleSupport(Context context) {
        this.bleSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        return this.bleSupported;
    }

    public void setCallback(SdkCallback sdkCallback) {
        this.callback = sdkCallback;
    }

    /**
     * Returns at once and runs init on the dispatcher's background thread. The outcome reaches the
     * SdkCallback through onInitResult: false when BLE is missing, true when the first BLE state
     * change arrives. A missing context or a repeat call produces no result at all. Passing null
     * selects the built-in ICBluetoothSystem.
     */
    public void initAsync(DeviceCallback iCBluetoothSystem, InitConfig initConfig) {
        synchronized (lock) {
            Dispatcher.getInstance().postToBackground(new Dispatcher.DispatchTask() {
                @Override
                public void run() {
                    DeviceManager.this.init(iCBluetoothSystem, initConfig);
                }
            });
        }
    }

    /**
     * Copies the init settings into the Sdk singleton and registers each DeviceConfig in list
     * order. It must run before checkBleSupport, which reads the context back from Sdk.
     * getDeviceConfigs must not return null, because the loop iterates it directly.
     */
    public final void applyConfig(InitConfig initConfig) {
        Sdk.getInstance().debugEnabled = initConfig.debugEnabled;
        Sdk.getInstance().setContext(initConfig.context);
        Sdk.getInstance().protocolConfig = initConfig.protocolConfig;
        Sdk.getInstance().scanFilter = initConfig.scanFilter;
        Sdk.getInstance().appName = initConfig.appName;
        Sdk.getInstance().appVersion = initConfig.appVersion;
        for (DeviceConfig deviceConfig : (List<DeviceConfig>) initConfig.getDeviceConfigs()) {
            Sdk.getInstance().addDeviceConfig(deviceConfig);
        }
    }

    /**
     * Has an empty body; init calls it after the two EventBus subscriptions.
     */
    public final void setupListeners() {
    }

    /**
     * Runs on the background thread posted by initAsync. The guards are checked in order: missing
     * context, an earlier init, then sdkInited. After that it configures Sdk, checks BLE support,
     * subscribes to events, picks the Bluetooth system and initialises BleHandler. It ends without
     * reporting success, because success waits for a BLE state event.
     */
    public final void init(DeviceCallback iCBluetoothSystem, InitConfig initConfig) {
        // Returns before initialized is set, so a later call with a context can still proceed. No
        // callback is posted in this case.
        if (initConfig.context == null) {
            Logger.warn(this.tag, "ERROR, no context");
            Log.e(this.tag, "ERROR, no context");
            return;
        }
        // Set before any fallible step. For example, if BLE is unsupported, the first call posts
        // onInitResult(false) and every later call stops here with only a log line.
        if (this.initialized) {
            Logger.debug(this.tag, "repeat init sdk");
            Log.e(this.tag, "repeat init sdk");
            return;
        }
        if (this.sdkInited) {
            Logger.error(this.tag, "SDK already Init Finish!");
            return;
        }
        this.initialized = true;
        EventBus.init();
        // Captured here, so a callback set after this point never receives the unsupported-BLE
        // result.
        final SdkCallback sdkCallback = this.callback;
        applyConfig(initConfig);
        Logger.init(initConfig.context);
        Logger.debug(this.tag, "SDK Version:" + getSdkVersion());
        this.bleSupported = checkBleSupport(Sdk.getInstance().getContext());
        if (!this.bleSupported) {
            Logger.warn(this.tag, "don't support ble");
            Log.e(this.tag, "don't support ble");
            Dispatcher.getInstance().postToMain(new Dispatcher.DispatchTask() {
                @Override
                public void run() {
                    SdkCallback sdkCallback2 = sdkCallback;
                    if (sdkCallback2 != null) {
                        sdkCallback2.onInitResult(false);
                    }
                }
            });
            return;
        }
        // A fixed list of service UUID strings handed to Sdk as the scan services.
        ArrayList arrayList = new ArrayList();
        arrayList.add("0000FFB0-0000-1000-8000-00805F9B34FB");
        arrayList.add("0000FEB0-0000-1000-8000-00805F9B34FB");
        arrayList.add("0000C0FF-0000-1000-8000-00805F9B34FB");
        arrayList.add("0000180D-0000-1000-8000-00805F9B34FB");
        Sdk.getInstance().setScanServices(arrayList);
        // A fresh set on each successful init. handleBleStateEvent and handleUploadEvent use it
        // without a null check, so they depend on init having reached this line first.
        this.connectedMacs = new HashSet();
        if (this.userInfo == null) {
            this.userInfo = new UserInfo();
        }
        // Both handlers run on whatever thread EventBus delivers on. Each handler posts its
        // SdkCallback work to the main thread itself.
        EventBus.subscribe(UploadEvent.class, new EventBus.EventSubscriber() {
            @Override
            public void onEvent(BusEvent busEvent) {
                DeviceManager.this.handleBleStateEvent((UploadEvent) busEvent);
            }
        });
        EventBus.subscribe(WorkerUploadEvent.class, new EventBus.EventSubscriber() {
            @Override
            public void onEvent(BusEvent busEvent) {
                DeviceManager.this.handleUploadEvent((WorkerUploadEvent) busEvent);
            }
        });
        setupListeners();
        // With no caller-supplied system, an ICBluetoothSystem is built from the init context.
        // Because it is assigned to this variable, it must be a DeviceCallback subtype.
        if (iCBluetoothSystem == null) {
            Logger.debug(this.tag, "use SDK Bluetooth System ");
            iCBluetoothSystem = new ICBluetoothSystem(initConfig.context);
        } else {
            Logger.debug(this.tag, "use App Bluetooth System");
        }
        // Resets to Unknown and not-inited right before BleHandler starts, so the first real state
        // it reports is treated as a change and completes init.
        this.bleState = BleState.ICBleStateUnknown;
        this.sdkInited = false;
        EventBus.init();
        SettingManager.getInstance();
        BleDeviceManager.getInstance();
        // Hands the chosen Bluetooth system to BleHandler. BLE state events are expected to arrive
        // from this point onwards.
        BleHandler.getInstance().init(iCBluetoothSystem);
        this.protocol = ICBleProtocol.create(ICBleProtocol.ProtocolVersion.ICBleProtocolVerBroadcastScaleBM15);
        // Publishes the current user info and list so that subscribers start with values even
        // before setUserInfo is called.
        publishEvent(GlobalEvent.GlobalEventType.ICGPublishEventTypeUpdateUserInfo, this.userInfo);
        publishEvent(GlobalEvent.GlobalEventType.ICGPublishEventTypeUpdateUserInfoList, this.userInfoList);
        Logger.debug(this.tag, "SDK Init Finish!");
    }

    /**
     * Returns at once; the update runs on the background thread through updateUserInfo.
     */
    public void setUserInfo(final UserInfo userInfo) {
        synchronized (lock) {
            Dispatcher.getInstance().postToBackground(new Dispatcher.DispatchTask() {
                @Override
                public void run() {
                    DeviceManager.this.updateUserInfo(userInfo);
                }
            });
        }
    }

    /**
     * Expects a non-null argument, because clone is called on it. The clone, not the caller's
     * object, is stored and published as the current user info event.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (Sdk.getInstance().getContext() != null) {
            Logger.debug(this.tag, "update user info : " + userInfo);
        }
        this.userInfo = userInfo.clone();
        publishEvent(GlobalEvent.GlobalEventType.ICGPublishEventTypeUpdateUserInfo, this.userInfo);
    }

    /**
     * A MAC is valid when it has exactly 12 characters after removing colons. For example,
     * AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, which has 12 characters and passes, while a null MAC
     * becomes an empty string and fails. A failure is reported with this device; a valid device is
     * wrapped in a one-element list for addDevices, which checks it again.
     */
    public void addDevice(final Device device, final AddDeviceCallback addDeviceCallback) {
        synchronized (lock) {
            String mac = device.getMac();
            if (mac == null) {
                mac = "";
            }
            if (mac.replace(":", "").length() != 12) {
                Logger.error(this.tag, "add device failed, no mac");
                postToMain(new Dispatcher.DispatchTask() {
                    @Override
                    public void run() {
                        AddDeviceCallback addDeviceCallback2 = addDeviceCallback;
                        if (addDeviceCallback2 != null) {
                            addDeviceCallback2.onResult(device, AddDeviceCode.ICAddDeviceCallBackCodeFailedAndDeviceParamError);
                        }
                    }
                });
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(device);
                addDevices(arrayList, addDeviceCallback);
            }
        }
    }

    /**
     * An empty or null list yields one ParamError callback with a null device. Each entry with a
     * bad MAC also yields a ParamError callback with a null device, not the entry itself. For
     * example, three devices with one bad MAC give one failure callback and a single published
     * operation that carries the other two.
     */
    public void addDevices(final List list, final AddDeviceCallback addDeviceCallback) {
        synchronized (lock) {
            if (list == null || list.size() == 0) {
                Logger.error(this.tag, "add device failed, no device");
                postToMain(new Dispatcher.DispatchTask() {
                    @Override
                    public void run() {
                        AddDeviceCallback addDeviceCallback2 = addDeviceCallback;
                        if (addDeviceCallback2 != null) {
                            addDeviceCallback2.onResult(null, AddDeviceCode.ICAddDeviceCallBackCodeFailedAndDeviceParamError);
                        }
                    }
                });
            } else {
                final ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Device device = (Device) it.next();
                    String mac = device.getMac();
                    if (mac == null) {
                        mac = "";
                    }
                    if (mac.replace(":", "").length() != 12) {
                        Logger.error(this.tag, "add device failed, no mac");
                        postToMain(new Dispatcher.DispatchTask() {
                            @Override
                            public void run() {
                                AddDeviceCallback addDeviceCallback2 = addDeviceCallback;
                                if (addDeviceCallback2 != null) {
                                    addDeviceCallback2.onResult(null, AddDeviceCode.ICAddDeviceCallBackCodeFailedAndDeviceParamError);
                                }
                            }
                        });
                    } else {
                        arrayList.add(device);
                    }
                }
                // If every entry was rejected, no background task is posted, and the rejected
                // entries have already been reported.
                if (arrayList.size() == 0) {
                    return;
                }
                Dispatcher.getInstance().postToBackground(new Dispatcher.DispatchTask() {
                    @Override
                    public void run() {
                        // sdkInited is read when the task runs on the background thread, not when
                        // addDevices was called. The SDKNotInit failure is then sent once per
                        // valid device.
                        if (!DeviceManager.this.sdkInited) {
                            Logger.error(DeviceManager.this.tag, "add device failed, sdk not init");
                            Iterator it2 = arrayList.iterator();
                            while (it2.hasNext()) {
                                final Device device2 = (Device) it2.next();
                                if (addDeviceCallback != null) {
                                    DeviceManager.this.postToMain(new Dispatcher.DispatchTask() {
                                        @Override
                                        public void run() {
                                            addDeviceCallback.onResult(device2, AddDeviceCode.ICAddDeviceCallBackCodeFailedAndSDKNotInit);
                                        }
                                    });
                                }
                            }
                            return;
                        }
                        Logger.debug(DeviceManager.this.tag, "add devices: %s", arrayList);
                        // The callback travels inside the DeviceOperation, so the later
                        // DeviceOperate upload event can route each device's result back to it.
                        DeviceOperation deviceOperation = new DeviceOperation();
                        deviceOperation.devices = arrayList;
                        deviceOperation.addCallback = addDeviceCallback;
                        DeviceManager.this.publishDeviceOperation(DeviceEvent.DeviceEventType.ICWPublishEventTypeAddDevices, null, deviceOperation);
                    }
                });
            }
        }
    }

    /**
     * Uses the same 12-character MAC rule as addDevice and reports a bad MAC with this device
     * before delegating to removeDevices.
     */
    public void removeDevice(final Device device, final RemoveCallback removeCallback) {
        synchronized (lock) {
            String mac = device.getMac();
            if (mac == null) {
                mac = "";
            }
            if (mac.replace(":", "").length() != 12) {
                Logger.error(this.tag, "remove device failed, no mac");
                postToMain(new Dispatcher.DispatchTask() {
                    @Override
                    public void run() {
                        RemoveCallback removeCallback2 = removeCallback;
                        if (removeCallback2 != null) {
                            removeCallback2.onResult(device, RemoveCallbackCode.ICRemoveDeviceCallBackCodeFailedAndDeviceParamError);
                        }
                    }
                });
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(device);
                removeDevices(arrayList, removeCallback);
            }
        }
    }

    /**
     * Follows the same validation and background flow as addDevices, reporting failures with a
     * null device. It also drops the valid MACs from connectedMacs before publishing. A disconnect
     * event that later arrives for a removed device therefore finds no entry and produces no
     * disconnected callback.
     */
    public void removeDevices(final List list, final RemoveCallback removeCallback) {
        synchronized (lock) {
            if (list == null || list.size() == 0) {
                Logger.error(this.tag, "add device failed, no devices");
                postToMain(new Dispatcher.DispatchTask() {
                    @Override
                    public void run() {
                        RemoveCallback removeCallback2 = removeCallback;
                        if (removeCallback2 != null) {
                            removeCallback2.onResult(null, RemoveCallbackCode.ICRemoveDeviceCallBackCodeFailedAndDeviceParamError);
                        }
                    }
                });
            } else {
                final ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Device device = (Device) it.next();
                    String mac = device.getMac();
                    if (mac == null) {
                        mac = "";
                    }
                    if (mac.replace(":", "").length() != 12) {
                        Logger.error(this.tag, "remove device failed, no mac");
                        postToMain(new Dispatcher.DispatchTask() {
                            @Override
                            public void run() {
                                RemoveCallback removeCallback2 = removeCallback;
                                if (removeCallback2 != null) {
                                    removeCallback2.onResult(null, RemoveCallbackCode.ICRemoveDeviceCallBackCodeFailedAndDeviceParamError);
                                }
                            }
                        });
                    } else {
                        arrayList.add(device);
                    }
                }
                if (arrayList.size() == 0) {
                    return;
                }
                Dispatcher.getInstance().postToBackground(new Dispatcher.DispatchTask() {
                    @Override
                    public void run() {
                        if (!DeviceManager.this.sdkInited) {
                            Logger.error(DeviceManager.this.tag, "remove device failed, sdk not init");
                            Iterator it2 = arrayList.iterator();
                            while (it2.hasNext()) {
                                final Device device2 = (Device) it2.next();
                                if (removeCallback != null) {
                                    DeviceManager.this.postToMain(new Dispatcher.DispatchTask() {
                                        @Override
                                        public void run() {
                                            removeCallback.onResult(device2, RemoveCallbackCode.ICRemoveDeviceCallBackCodeFailedAndSDKNotInit);
                                        }
                                    });
                                }
                            }
                            return;
                        }
                        // Logs the full input list, including entries that failed MAC validation.
                        Logger.debug(DeviceManager.this.tag, "remove devices: %s", list);
                        Iterator it3 = arrayList.iterator();
                        while (it3.hasNext()) {
                            // Removes by getMac exactly as returned. The MAC string format here
                            // must match the format in the connect events for the entry to be
                            // found.
                            DeviceManager.this.connectedMacs.remove(((Device) it3.next()).getMac());
                        }
                        DeviceOperation deviceOperation = new DeviceOperation();
                        deviceOperation.devices = arrayList;
                        deviceOperation.removeCallback = removeCallback;
                        // The device argument is null because the devices travel inside the
                        // operation.
                        DeviceManager.this.publishDeviceOperation(DeviceEvent.DeviceEventType.ICWPublishEventTypeDeleteDevices, null, deviceOperation);
                    }
                });
            }
        }
    }

    /**
     * Drops the task when no SdkCallback is set at posting time. The tasks use the callback they
     * captured when created, not one read at run time.
     */
    public final void runIfCallbackReady(Dispatcher.DispatchTask dispatchTask) {
        if (this.callback != null && dispatchTask != null) {
            postToMain(dispatchTask);
        }
    }

    public final void postToMain(Dispatcher.DispatchTask dispatchTask) {
        Dispatcher.getInstance().postToMain(dispatchTask);
    }

    /**
     * Acts only when the reported state differs from the stored one. Any state other than
     * PoweredOn clears connectedMacs, so the next connect after BLE returns gives a fresh
     * connected callback. The first change after init sets sdkInited and posts onInitResult(true)
     * before the state callback.
     */
    public final void handleBleStateEvent(UploadEvent uploadEvent) {
        final SdkCallback sdkCallback = this.callback;
        switch (uploadEvent.type) {
            case ICBleUploadEventTypeStateChanged: {
                StateInfo stateInfo = (StateInfo) uploadEvent.data;
                BleState bleState = stateInfo.state;
                if (this.bleState != bleState) {
                    this.bleState = bleState;
                    if (bleState != BleState.ICBleStatePoweredOn) {
                        this.connectedMacs.clear();
                    }
                    if (!this.sdkInited) {
                        Logger.debug(this.tag, "callback sdk init state=1");
                        this.sdkInited = true;
                        Dispatcher.getInstance().postToMain(new Dispatcher.DispatchTask() {
                            @Override
                            public void run() {
                                SdkCallback sdkCallback2 = sdkCallback;
                                if (sdkCallback2 != null) {
                                    sdkCallback2.onInitResult(true);
                                }
                            }
                        });
                    }
                    Logger.debug(this.tag, "callback ble state=%s", this.bleState);
                    Dispatcher.getInstance().postToMain(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            SdkCallback sdkCallback2 = sdkCallback;
                            if (sdkCallback2 != null) {
                                // Reads the field when the task runs rather than the value
                                // captured at posting time. If two changes arrive quickly, both
                                // callbacks may report the newer state.
                                sdkCallback2.onBleStateChanged(DeviceManager.this.bleState);
                            }
                        }
                    });
                }
                break;
            }
            // Scan results are cast but not forwarded anywhere in this method.
            case ICBleUploadEventTypeScanDevice: {
                ScanDevice scanDevice = (ScanDevice) uploadEvent.data;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns each worker upload event into one SdkCallback call on the main thread. Most branches
     * go through runIfCallbackReady and are dropped while no callback is set. DeviceOperate posts
     * directly to the caller's add or remove callback. RSSI posts directly and checks for a null
     * callback inside the task.
     */
    public final void handleUploadEvent(WorkerUploadEvent workerUploadEvent) {
        final Device device = workerUploadEvent.device;
        final SdkCallback sdkCallback = this.callback;
        switch (workerUploadEvent.type) {
            case ICWUploadEventTypeUploadDeviceInfo: {
                final Object info = workerUploadEvent.data;
                runIfCallbackReady(new Dispatcher.DispatchTask() {
                    @Override
                    public void run() {
                        sdkCallback.onDeviceInfoReceived(device, info);
                    }
                });
                break;
            }
            // Non-null data marks a node-level event, which is forwarded with its nodeId and does
            // not touch connectedMacs. The map must hold an Integer under nodeId, because a
            // missing key fails when unboxed.
            case ICWUploadEventTypeConnected: {
                Object data = workerUploadEvent.data;
                if (data != null) {
                    final int nodeId = (Integer) ((Map) data).get("nodeId");
                    runIfCallbackReady(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            sdkCallback.onNodeConnectStateChanged(device, nodeId, ConnectState.ICDeviceConnectStateConnected);
                        }
                    });
                    break;
                }
                // Deduplicates device-level connects. For example, two connected events for the
                // same MAC give one callback, until a disconnect, a removeDevices call or a
                // non-PoweredOn state clears the entry.
                if (!this.connectedMacs.contains(device.getMac())) {
                    Logger.debug(this.tag, "callback %s connected", device.getMac());
                    this.connectedMacs.add(device.getMac());
                    runIfCallbackReady(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            sdkCallback.onDeviceConnectStateChanged(device, ConnectState.ICDeviceConnectStateConnected);
                        }
                    });
                }
                break;
            }
            case ICWUploadEventTypeDisConnected: {
                Object data = workerUploadEvent.data;
                if (data != null) {
                    final int nodeId = (Integer) ((Map) data).get("nodeId");
                    runIfCallbackReady(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            sdkCallback.onNodeConnectStateChanged(device, nodeId, ConnectState.ICDeviceConnectStateDisconnected);
                        }
                    });
                    break;
                }
                // A disconnect is reported only for a MAC previously reported as connected, so
                // repeated or unmatched disconnects are silent.
                if (this.connectedMacs.contains(device.getMac())) {
                    this.connectedMacs.remove(device.getMac());
                    Logger.debug(this.tag, "callback %s disconnected", device.getMac());
                    runIfCallbackReady(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            sdkCallback.onDeviceConnectStateChanged(device, ConnectState.ICDeviceConnectStateDisconnected);
                        }
                    });
                }
                break;
            }
            case ICWUploadEventTypeUploadDataEx: {
                Object data = workerUploadEvent.data;
                if (data != null) {
                    final MeasureResult result = (MeasureResult) data;
                    runIfCallbackReady(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            sdkCallback.onMeasureData(device, result);
                        }
                    });
                }
                break;
            }
            // An Integer payload is converted to a DataType. A Map payload is dispatched on its
            // Integer "type" entry, which must be present. Any other payload type falls through
            // with no callback.
            case ICWUploadEventTypeUploadData: {
                Object data = workerUploadEvent.data;
                if (data == null) {
                    break;
                }
                if (data instanceof Integer) {
                    final DataType receivedType = DataType.value((Integer) data);
                    runIfCallbackReady(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            sdkCallback.onDataTypeReceived(device, receivedType);
                        }
                    });
                    break;
                }
                if (data instanceof Map) {
                    Map map = (Map) data;
                    Integer type = (Integer) map.get("type");
                    final int dataType = type;
                    // Types 1 to 3 also store the new value on this.userInfo before notifying, so
                    // the stored user info follows what the device reports.
                    if (dataType == 1) {
                        final WeightUnit weightUnit = WeightUnit.valueOf(((Integer) map.get("unit")).intValue());
                        this.userInfo.weightUnit = weightUnit;
                        runIfCallbackReady(new Dispatcher.DispatchTask() {
                            @Override
                            public void run() {
                                sdkCallback.onWeightUnitChanged(device, weightUnit);
                            }
                        });
                        break;
                    }
                    if (dataType == 2) {
                        final UnitSettings unitSettings = (UnitSettings) map.get("unit");
                        this.userInfo.unitSettings = unitSettings;
                        runIfCallbackReady(new Dispatcher.DispatchTask() {
                            @Override
                            public void run() {
                                sdkCallback.onUnitSettingsChanged(device, unitSettings);
                            }
                        });
                        break;
                    }
                    if (dataType == 3) {
                        final ScaleMode scaleMode = (ScaleMode) map.get("mode");
                        this.userInfo.scaleMode = scaleMode;
                        runIfCallbackReady(new Dispatcher.DispatchTask() {
                            @Override
                            public void run() {
                                sdkCallback.onScaleModeChanged(device, scaleMode);
                            }
                        });
                        break;
                    }
                    // Types 4 and 7 skip this block and end at the battery report below with node
                    // 0. Any other type matched nowhere inside the block ends with no callback.
                    if (dataType != 4 && dataType != 7) {
                        if (dataType == 5) {
                            final ScaleStatus scaleStatus = (ScaleStatus) map.get("status");
                            final int percent = (Integer) map.get("percent");
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onScaleStatusChanged(device, scaleStatus, percent);
                                }
                            });
                            break;
                        }
                        if (dataType == 10) {
                            // Maps the integer state to a WifiConfigState: 0 gives Success, 1
                            // WifiConnecting, 2 ServerConnecting, 3 WifiConnectFail, 4
                            // ServerConnectFail and 5 PasswordFail.
                            int state = (Integer) map.get("state");
                            // unknown state codes are reported as a failure
                            WifiConfigState wifiState = WifiConfigState.ICConfigWifiStateFail;
                            if (state == 0) {
                                wifiState = WifiConfigState.ICConfigWifiStateSuccess;
                            } else if (state == 1) {
                                wifiState = WifiConfigState.ICConfigWifiStateWifiConnecting;
                            } else if (state == 2) {
                                wifiState = WifiConfigState.ICConfigWifiStateServerConnecting;
                            } else if (state == 3) {
                                wifiState = WifiConfigState.ICConfigWifiStateWifiConnectFail;
                            } else if (state == 4) {
                                wifiState = WifiConfigState.ICConfigWifiStateServerConnectFail;
                            } else if (state == 5) {
                                wifiState = WifiConfigState.ICConfigWifiStatePasswordFail;
                            }
                            final WifiConfigState configState = wifiState;
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onWifiConfigStateChanged(device, configState);
                                }
                            });
                            break;
                        }
                        if (dataType == 11) {
                            final int battery = (Integer) map.get("battery");
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onBatteryChanged(device, battery, 0);
                                }
                            });
                            break;
                        }
                        // Types 65311 and 65327 are handled identically. nodeId is optional here
                        // and defaults to 0, unlike the connect events, which require it.
                        if (dataType == 65311) {
                            final int battery = (Integer) map.get("battery");
                            final int nodeId = map.containsKey("nodeId") ? ((Integer) map.get("nodeId")).intValue() : 0;
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onBatteryChanged(device, battery, nodeId);
                                }
                            });
                            break;
                        }
                        if (dataType == 65327) {
                            final int battery = (Integer) map.get("battery");
                            final int nodeId = map.containsKey("nodeId") ? ((Integer) map.get("nodeId")).intValue() : 0;
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onBatteryChanged(device, battery, nodeId);
                                }
                            });
                            break;
                        }
                        if (dataType == 6157) {
                            final int heartRate = (Integer) map.get("hr");
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onHeartRateChanged(device, heartRate);
                                }
                            });
                            break;
                        }
                        // Every type at or above this threshold is forwarded raw, with its type
                        // number and the "data" entry. All the specific type codes tested in this
                        // block are below it.
                        if (dataType >= 1048576) {
                            final Object customData = map.get("data");
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onCustomDataReceived(device, dataType, customData);
                                }
                            });
                            break;
                        }
                        // All six keys must be present. The nodeId is adjusted before being stored
                        // on a fresh UserInfo, which is unrelated to this.userInfo.
                        if (dataType == 249) {
                            int headType = (Integer) map.get("headType");
                            String nickName = (String) map.get("nickName");
                            int nodeId = (Integer) map.get("nodeId");
                            int classNo = (Integer) map.get("class");
                            int grade = (Integer) map.get("grade");
                            int studentNo = (Integer) map.get("student_no");
                            // node id 65535 falls back to 1
                            int userNodeId = nodeId != 65535 ? nodeId : 1;
                            final UserInfo nodeUser = new UserInfo();
                            nodeUser.headType = headType;
                            nodeUser.nickName = nickName;
                            nodeUser.nodeId = userNodeId;
                            nodeUser.classNo = classNo;
                            nodeUser.grade = grade;
                            nodeUser.studentNo = studentNo;
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onUserInfoReceived(device, nodeUser);
                                }
                            });
                            break;
                        }
                        if (dataType == 250) {
                            final List users = (List) map.get("users");
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onUserListReceived(device, users);
                                }
                            });
                            break;
                        }
                        if (dataType == 223) {
                            final Object lightSettingData = map.get("lightSettingData");
                            runIfCallbackReady(new Dispatcher.DispatchTask() {
                                @Override
                                public void run() {
                                    sdkCallback.onLightSettingReceived(device, lightSettingData);
                                }
                            });
                        }
                        break;
                    }
                    // Reached only for types 4 and 7, which are reported as a battery level with
                    // node 0.
                    final int batteryLevel = (Integer) map.get("battery");
                    runIfCallbackReady(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            sdkCallback.onBatteryChanged(device, batteryLevel, 0);
                        }
                    });
                }
                break;
            }
            // When both callbacks are set, addCallback wins and the remove result is not reported.
            // When neither is set, nothing is posted. These results go straight to the caller's
            // callback and do not need an SdkCallback.
            case ICWUploadEventTypeDeviceOperate: {
                final OperateResult result = (OperateResult) workerUploadEvent.data;
                if (result.addCallback != null) {
                    Logger.debug(this.tag, "add device result, mac=%s, state=%s", device.getMac(), result.addCode);
                    postToMain(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            result.addCallback.onResult(device, result.addCode);
                        }
                    });
                    break;
                }
                if (result.removeCallback != null) {
                    Logger.debug(this.tag, "remove device result, mac=%s, state=%s", device.getMac(), result.removeCode);
                    postToMain(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            result.removeCallback.onResult(device, result.removeCode);
                        }
                    });
                }
                break;
            }
            // RSSI is reported only for MACs in connectedMacs, so readings for devices not
            // reported as connected, or already removed, are dropped.
            case ICWUploadEventTypeUploadRSSI: {
                final int rssi = (Integer) workerUploadEvent.data;
                if (this.connectedMacs.contains(device.getMac())) {
                    postToMain(new Dispatcher.DispatchTask() {
                        @Override
                        public void run() {
                            if (sdkCallback != null) {
                                sdkCallback.onRssiChanged(device, rssi);
                            }
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets data on the event again after creating it with the same object, then posts it on the
     * EventBus.
     */
    public final void publishEvent(GlobalEvent.GlobalEventType globalEventType, Object obj) {
        GlobalEvent of = GlobalEvent.of(globalEventType, obj);
        of.data = obj;
        EventBus.post(of);
    }

    /**
     * Wraps the operation in a DeviceEvent and posts it on the EventBus for the worker side to
     * handle.
     */
    public final void publishDeviceOperation(DeviceEvent.DeviceEventType deviceEventType, Device device, OperationData operationData) {
        EventBus.post(DeviceEvent.of(deviceEventType, device, operationData));
    }
}
