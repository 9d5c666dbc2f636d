/*
 * Acts as the device driver that joins the GATT callback layer to ConnectionFacade. Outgoing data
 * from the facade is written through send, and incoming notifications are handed to
 * ReportDispatcher, whose shared instance is registered with the facade at construction. The
 * device field used by send is set by DeviceConnectCallback.onStart, so writes can only succeed
 * after a connection has started.
 */
package ble.device;

import android.bluetooth.BluetoothGattCharacteristic;

import gatt.BaseGattCallback;
import app.ble.BleDevice;
import app.event.AppConfig;
import app.events2.EventListener;
import app.ble3.ConnectionFacade;
import base.BaseMeasureHandler;
import base.BaseProfile;
import base.DeviceFlag;
import app.connection.DataSender;

import java.util.UUID;

public class YcDevice extends BaseGattCallback implements DataSender {

    /**
     * Runs when the static instance is created at class load, so AppConfig must already hold a
     * context by then.
     */
    public YcDevice() {
        ConnectionFacade.init(AppConfig.getInstance().getContext());
        ConnectionFacade.getInstance().setSender(this);
        ConnectionFacade.getInstance().setResultCallbackRef(ReportDispatcher.instance);
        ConnectionFacade.getInstance().setEventCallbackRef(ReportDispatcher.instance);
        ConnectionFacade.getInstance().setReportListener(ReportDispatcher.instance);
    }

    @Override
    public final void send(UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        // device is null until DeviceConnectCallback.onStart assigns it.
        device.writeToCharacteristic(serviceUuid, characteristicUuid, data);
    }

    @Override
    public final BaseMeasureHandler handleNotify(BleDevice gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
        ReportDispatcher.instance.dispatchNotify(gatt, characteristic, data);// 返回数据
        // Returns no measure handler, because all decoding goes through the facade via
        // ReportDispatcher.
        return null;
    }

    @Override
    public final EventListener createConnectCallback() {
        return new DeviceConnectCallback(this);
    }


    @Override
    public final DeviceFlag getDeviceFlag() {
        return DeviceFlag.DEFAULT; // 设备标志
    }

    public BleDevice device;
    public static final YcDevice instance = new YcDevice();


    @Override
    public final BaseProfile createProfile() {
        return new YcServiceProfile(); // 服务配置
    }

    @Override
    public final String getName() {
        return "Yc";
    }

}
