/*
 * Turns SDK callbacks into calls on the listener inherited from the base class, looking up
 * BleDevice records by address in app.ble.DeviceManager. Advertising data of the connected device,
 * connect states at error time and the characteristic list of a paired service go to the listener,
 * while a connect notice starts GATT service discovery and a value notice requests that MTU.
 * connectedDevice is the one shared piece of state: ScaleProfile's add callback sets it, its
 * remove callback clears it, and onDevicesUpdated reads it. Setting a listener immediately reports
 * a powered-on state to it.
 */
package app.ble.scale;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import app.ble.BleDevice;
import app.ble.DeviceManager;
import common.LogSettings;
import app.device.DeviceCallback;
import app.device.SdkCallback;
import app.device.sdk.DeviceDataType;
import app.device.sdk.DeviceEvent;
import app.device.sdk.KitchenUnit;
import app.device.sdk.MeasureResult;
import app.device.sdk.Payload;
import app.device.sdk.RulerUnit;
import app.model.Device;
import app.model.UserInfo;
import app.types.BleState;
import app.types.ConnectState;
import app.event.AppConfig;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class ScaleBleHandler extends DeviceCallback implements SdkCallback {
    /**
     * Null until ScaleProfile's add callback finds the added address among known BleDevice
     * records; onDevicesUpdated sends nothing while it is null.
     */
    public BleDevice connectedDevice; // 当前已连接设备

    public ScaleBleHandler(Context context) {
        super(context);
    }

    @Override
    public final void onDevicesUpdated(List list) {
        super.onDevicesUpdated(list);
        list.toString();

        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;

        // ✅ 使用 BleDevice 对象
        BleDevice bleDevice = connectedDevice;
        if (bleDevice == null) return;

        // Only the connected device is reported, once per update, whatever the list holds; service
        // UUIDs and manufacturer data come from its advertData, and the last argument is always 1.
        listener.onDataReceived(
                bleDevice.getAddress(),
                bleDevice.localName,
                bleDevice.advertData.getkCBAdvDataServiceUUIDs(),
                bleDevice.advertData.getkCBAdvDataManufacturerData(),
                1
        );
    }

    /**
     * Returns the inherited listener itself, not a state value; ScaleProfile forwards every GATT
     * event from its bleCallback through it.
     */
    public final Listener getBleState() {
        return listener;
    }

    @Override
    public final void onBleStateChanged(BleState bleState) {
        bleState.name();

        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;
    }

    @Override
    public final void onDeviceConnectStateChanged(Device deviceInfo, ConnectState connectState) {
        String address = deviceInfo.address;
        connectState.name();

        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;
    }

    @Override
    public final void onMeasureData(Device deviceInfo, MeasureResult measureResult) {

    }

    @Override
    public final void onBatteryChanged(Device deviceInfo, int i) {

    }

    @Override
    public final void onPayloadReceived(Device deviceInfo, Payload payload) {

    }

    @Override
    public final void onDeviceEvent(Device deviceInfo, DeviceEvent deviceEvent) {

    }

    @Override
    public final void onNodeConnectStateChanged(Device deviceInfo, int i, ConnectState connectState) {
        String address = deviceInfo.address;
        connectState.name();

        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;
    }

    @Override
    public final void onRulerUnitChanged(Device deviceInfo, RulerUnit rulerUnit) {

    }

    @Override
    public final void onKitchenUnitChanged(Device deviceInfo, KitchenUnit kitchenUnit) {

    }

    @Override
    public final void onDataChanged(Device deviceInfo, Object o) {

    }

    @Override
    public final void onExtraChanged(Device deviceInfo, int i, Object o) {
        String address = deviceInfo.address;
        o.toString();

        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;
    }

    @Override
    public final void onBluetoothPowerChanged(boolean b) {
        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;
    }

    @Override
    public final void onDeviceDataChanged(Device deviceInfo, DeviceDataType deviceDataType, int i) {

    }

    @Override
    public final void onUserListReceived(Device deviceInfo, List list) {

    }

    @Override
    public final void onValueChanged(Device deviceInfo, int i, Object o) {

    }

    @Override
    public final void onUserInfoReceived(Device deviceInfo, UserInfo scaleSettings) {

    }

    @Override
    public final void onStatusChanged(Device deviceInfo, int i) {

    }

    @Override
    public final void onErrorReceived(String address) {
        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;

        BleDevice bleDevice = DeviceManager.getInstance().findByAddress(address);
        if (bleDevice == null) return;

        int state = bleDevice.state;
        // State 0 maps to disconnected and any other value to connected, the same mapping
        // ScaleProfile uses in onStart; an unknown address sends nothing.
        ConnectState connectState = state == 0 ? ConnectState.ICDeviceConnectStateDisconnected : ConnectState.ICDeviceConnectStateConnected;
        listener.onConnectStateChanged(address, connectState);
    }

    @Override
    public final void onPairResult(String address, String serviceUuid) {
        super.onPairResult(address, serviceUuid);

        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;

        BleDevice bleDevice = DeviceManager.getInstance().findByAddress(address);
        if (bleDevice == null) return;
        BluetoothGatt gatt = bleDevice.getGatt();
        // serviceUuid must be a well-formed UUID string, or UUID.fromString throws
        // IllegalArgumentException.
        UUID serviceId = UUID.fromString(serviceUuid);
        // BluetoothGatt.getService returns null for a service not among those already discovered,
        // so discovery started in onConnected must have finished before the characteristics can be
        // read here.
        BluetoothGattService service = gatt.getService(serviceId);

        // ✅ 转 [Info] 列表
        List<Info> infoList = service.getCharacteristics().stream()
                .map(c -> {
                    Info info = new Info();
                    // count holds the characteristic's property bitmask and label its UUID string,
                    // giving one Info per characteristic in the order the service lists them.
                    info.count = c.getProperties();
                    info.label = c.getUuid().toString();
                    return info;
            })
            .collect(Collectors.toList());

        // ✅ 调用回调
        listener.onMeasureResult(address, serviceUuid, infoList);
    }

    @Override
    public final void onConnected(String address) {
        int logLevel = LogSettings.level;
        boolean isTestMode = AppConfig.getInstance().testOptions.enabled;

        BleDevice bleDevice = DeviceManager.getInstance().findByAddress(address);
        if (bleDevice == null) {
            boolean isTestModeOnMissing = AppConfig.getInstance().testOptions.enabled;
            return;
        }

        BluetoothGatt gatt = bleDevice.getGatt();
        // discoverServices only starts discovery; results arrive later through the GATT callback,
        // and until then getService in onPairResult finds nothing.
        gatt.discoverServices();
    }

    @Override
    public final void onValueReceived(String address, int value) {
        BleDevice bleDevice = DeviceManager.getInstance().findByAddress(address);
        if (bleDevice == null) return;
        BluetoothGatt gatt = bleDevice.getGatt();
        // The value is used directly as the requested MTU; the outcome is delivered asynchronously
        // through the GATT callback's MTU change event.
        gatt.requestMtu(value);
    }

    @Override
    public final void setListener(Listener listener) {
        super.setListener(listener);

        // Sent right after registration without checking the adapter, so the new listener's first
        // reported state is always powered-on.
        this.listener.onBleStateChanged(BleState.ICBleStatePoweredOn);
    }
}
