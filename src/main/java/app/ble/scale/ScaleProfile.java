/*
 * Wires the scale SDK to the app's GATT layer through one eagerly built instance. Construction
 * registers the lazily created ScaleBleHandler with app.device.DeviceManager, hands the SDK a
 * fixed user profile built from AppConfig settings, then initializes it. bleCallback turns connect
 * and disconnect starts into SDK add and remove requests, whose callbacks set or clear the
 * handler's connectedDevice, and forwards raw data, characteristic lists, battery, progress and
 * notification changes to the handler's listener with UUIDs as strings. Two DeviceManager classes
 * are used: app.ble's for address lookup and app.device's for SDK calls.
 */
package app.ble.scale;

import android.bluetooth.BluetoothGattCharacteristic;

import advertising.Request;
import app.ble.BleDevice;
import app.ble.DeviceManager;
import gatt.BaseGattCallback;
import base.BaseMeasureHandler;
import base.BaseProfile;
import base.DeviceFlag;
import constants.DeviceState;
import common.LogSettings;
import app.model.Device;
import app.model.UserInfo;
import app.types.AddDeviceCallback;
import app.types.ConnectState;
import app.types.AddDeviceCode;
import app.types.InitConfig;
import app.device.sdk.KitchenUnit;
import app.device.sdk.PeopleType;
import app.types.RemoveCallback;
import app.types.RemoveCallbackCode;
import app.device.sdk.RulerUnit;
import app.device.sdk.SexType;
import app.event.AppConfig;
import app.events2.ActionCallback;
import app.events2.EventListener;
import config.ThresholdConfig;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class ScaleProfile extends BaseGattCallback {
    /**
     * Built during class initialization, so AppConfig must already supply a context and settings
     * the first time ScaleProfile is touched.
     */
    public static final ScaleProfile instance = new ScaleProfile();

    public UserInfo scaleConfig;
    public ScaleBleHandler handler;

    /**
     * Arrays.asList gives a fixed-size list: elements can be replaced but not added or removed. It
     * holds one Request for a single service UUID at DeviceState.start.
     */
    public final List<Request> devices = Arrays.asList(
        new Request(UUID.fromString("550e8400-e29b-41d4-a716-446655440000"), DeviceState.start, "重新测算", new ActionCallback() {
        })
    );

    public final AddDeviceCallback connectionCallback = new AddDeviceCallback() {
        @Override
        public final void onResult(Device info, AddDeviceCode status) {
            status.name();

            int logLevel = LogSettings.level;
            boolean isTestMode = AppConfig.getInstance().testOptions.enabled;

            // Whatever the status, a result for an address known to app.ble.DeviceManager becomes
            // the handler's connectedDevice; an unknown address leaves it unchanged.
            BleDevice bleDevice = DeviceManager.getInstance().findByAddress(info.address);
            if (bleDevice == null) return;

            getHandler().connectedDevice = bleDevice;
        }
    };

    public final RemoveCallback disconnectCallback = new RemoveCallback() {
        @Override
        public final void onResult(Device info, RemoveCallbackCode code) {
            // Any remove result, whatever its code or device, clears connectedDevice.
            getHandler().connectedDevice = null;
        }
    };

    public ScaleProfile() {
        InitConfig initConfig = new InitConfig();
        initConfig.context = AppConfig.getInstance().getContext();
        // getHandler creates the handler on this first call, and the same instance is later passed
        // to init; callback and user info both reach the SDK before init runs.
        app.device.DeviceManager.getInstance().setCallback(getHandler());

        ThresholdConfig config = AppConfig.getInstance().getSettings();

        // Everything is fixed except height, age and weight, copied from ThresholdConfig: grams,
        // inches, male, id 1, normal type. The same object is kept in scaleConfig.
        UserInfo scaleSettings = new UserInfo();
        scaleSettings.kitchenUnit = KitchenUnit.ICKitchenScaleUnitG;
        scaleSettings.rulerUnit = RulerUnit.ICRulerUnitInch;
        scaleSettings.height = config.height;
        scaleSettings.age = config.age;
        scaleSettings.weight = config.weight;
        scaleSettings.sex = SexType.ICSexTypeMale;
        scaleSettings.id = 1;
        scaleSettings.peopleType = PeopleType.ICPeopleTypeNormal;
        app.device.DeviceManager.getInstance().setUserInfo(scaleSettings);
        this.scaleConfig = scaleSettings;
        app.device.DeviceManager.getInstance().init(getHandler(), initConfig);
    }

    @Override
    public final String getName() {
        return "Wl";
    }

    @Override
    public final DeviceFlag getFlag() {
        return null;
    }

    @Override
    public final BaseProfile getProfile() {
        return null;
    }

    @Override
    public final BaseMeasureHandler createMeasureHandler(BleDevice bleDevice, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bytes) {
        return null;
    }

    @Override
    public final EventListener getEventListener() {
        return bleCallback;
    }

    public final EventListener bleCallback = new EventListener() {
        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public boolean onStart(BleDevice bleDevice, boolean isConnect) {
            // Only the address is filled in on the Device sent to the SDK.
            Device deviceInfo = new Device();
            deviceInfo.address = bleDevice.getAddress();
            if (isConnect) {
                // 开始连接
                app.device.DeviceManager.getInstance().addDevice(deviceInfo, connectionCallback);
            } else {
                // 断开连接
                app.device.DeviceManager.getInstance().removeDevice(deviceInfo, disconnectCallback);
            }

            // The listener gets the BleDevice state as it is when onStart runs, non-zero meaning
            // connected, not the add or remove outcome, which goes through the callbacks above.
            getHandler().getBleState().onConnectStateChanged(bleDevice.getAddress(), bleDevice.state != 0 ? ConnectState.ICDeviceConnectStateConnected : ConnectState.ICDeviceConnectStateDisconnected);

            return false;
        }

        @Override
        public void onData(BleDevice bleDevice, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
            getHandler().getBleState().onRawDataReceived(bleDevice.getAddress(), serviceUuid.toString(), characteristicUuid.toString(), data);
        }

        @Override
        public void onList(BleDevice bleDevice, List characteristics) {
            // Each element is turned into a string with toString, so the listener receives strings
            // whatever element type the list holds.
            List list = (List) characteristics.stream()
                    .map(uuid -> uuid.toString())
                    .collect(Collectors.toList());

            getHandler().getBleState().onDeviceListChanged(bleDevice.getAddress(), list);
        }

        @Override
        public void onStatus(BleDevice bleDevice, int battery) {
            getHandler().getBleState().onBatteryChanged(bleDevice.getAddress(), battery);
        }

        @Override
        public void onProgress(BleDevice bleDevice, int progress, boolean done) {
            getHandler().getBleState().onConnectionChanged(bleDevice.getAddress(), progress, done);
        }

        @Override
        public void onFlag(BleDevice bleDevice, UUID charUuid, boolean isActive) {
            getHandler().getBleState().onSettingChanged(bleDevice.getAddress(), charUuid.toString(), isActive);
        }

        @Override
        public void onChannelChanged(BleDevice bleDevice, UUID serviceUuid, UUID charUuid, boolean isActive) {
            getHandler().getBleState().onDeviceStatusChanged(bleDevice.getAddress(), serviceUuid.toString(), charUuid.toString(), isActive);
        }
    };

    // 对象懒初始化
    public final ScaleBleHandler getHandler() {
        // Created with the context AppConfig holds at first use; field initializers never call
        // this, so for each instance the constructor's call creates it.
        if (this.handler == null) {
            this.handler = new ScaleBleHandler(AppConfig.getInstance().getContext());
        }
        return this.handler;
    }
}
