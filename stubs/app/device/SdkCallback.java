package app.device;

import java.util.List;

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
import app.types.DataType;
import app.types.ScaleMode;
import app.types.ScaleStatus;
import app.types.UnitSettings;
import app.types.WeightUnit;
import app.types.WifiConfigState;

/**
 * Stand-in for the device-manager SDK's (not served) delegate that DeviceManager reports to (the scale handler
 * implements it). Each report does nothing unless the delegate overrides it.
 */
public interface SdkCallback {
    default void onInitResult(boolean success) {}

    default void onBleStateChanged(BleState state) {}

    default void onDeviceConnectStateChanged(Device device, ConnectState state) {}

    default void onNodeConnectStateChanged(Device device, int nodeId, ConnectState state) {}

    default void onDeviceInfoReceived(Device device, Object info) {}

    default void onMeasureData(Device device, MeasureResult result) {}

    default void onDataTypeReceived(Device device, DataType type) {}

    default void onWeightUnitChanged(Device device, WeightUnit unit) {}

    default void onUnitSettingsChanged(Device device, UnitSettings settings) {}

    default void onScaleModeChanged(Device device, ScaleMode mode) {}

    default void onScaleStatusChanged(Device device, ScaleStatus status, int percent) {}

    default void onWifiConfigStateChanged(Device device, WifiConfigState state) {}

    default void onBatteryChanged(Device device, int battery, int nodeId) {}

    default void onBatteryChanged(Device device, int battery) {}

    default void onHeartRateChanged(Device device, int heartRate) {}

    default void onCustomDataReceived(Device device, int type, Object data) {}

    default void onUserInfoReceived(Device device, UserInfo user) {}

    default void onUserListReceived(Device device, List users) {}

    default void onLightSettingReceived(Device device, Object setting) {}

    default void onRssiChanged(Device device, int rssi) {}

    default void onPayloadReceived(Device device, Payload payload) {}

    default void onDeviceEvent(Device device, DeviceEvent event) {}

    default void onRulerUnitChanged(Device device, RulerUnit unit) {}

    default void onKitchenUnitChanged(Device device, KitchenUnit unit) {}

    default void onDataChanged(Device device, Object data) {}

    default void onExtraChanged(Device device, int type, Object data) {}

    default void onBluetoothPowerChanged(boolean on) {}

    default void onDeviceDataChanged(Device device, DeviceDataType type, int value) {}

    default void onValueChanged(Device device, int type, Object value) {}

    default void onStatusChanged(Device device, int status) {}
}
