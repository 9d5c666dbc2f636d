/*
 * Holds the single shared lists of scanned and bound devices, matched by Bluetooth address, and
 * announces changes on the event bus as searchDevices or bindDevices results. Scan results add a
 * device once per address. GattCallback calls updateBindState on each connect and disconnect,
 * which moves a connected device from the scanned list into the bound list. applyBindState
 * connects or disconnects every bound device at once.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import common.LogSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.event.AppConfig;
import app.event.EventBus;

import advertising.AdvertisingData;
import advertising.Result;

import constants.BleEvent;

/**
 * 蓝牙设备管理：扫描列表与绑定列表
 */
public class DeviceManager {

    public final ArrayList<BleDevice> scannedDevices = new ArrayList<>();

    public static final DeviceManager instance = new DeviceManager();

    public static DeviceManager getInstance() {
        return instance;
    }

    /**
     * A device whose address is already in the scanned list is ignored, so repeated advertisements
     * create no duplicates or extra events; the post carries the live list itself.
     */
    public void addScannedDevice(BluetoothDevice device, ScanResult result) {
        if (scannedDevices.stream().filter(one -> one.getAddress().equals(device.getAddress())).count() > 0) {
            return;
        }
        scannedDevices.add(new BleDevice(device, new AdvertisingData(result)));
        EventBus.getInstance().post(new Result(BleEvent.searchDevices, scannedDevices));
    }

    public List<BleDevice> boundDevices = new ArrayList<>();
    public List<BleDevice> pendingDevices = new ArrayList<>();

    /**
     * 管理蓝牙连接和状态
     *
     * @param state true: 连接所有绑定设备；false：断开所有绑定设备
     */
    public void applyBindState(Boolean state) {

        Thread.currentThread().getName();
        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;

        // true posts a connect for every bound device; false asks each one for a manual
        // disconnect, which also stops its auto-reconnect. bindDevices is posted in both cases.
        if (state) {
            boundDevices.forEach(BleDevice::scheduleConnect);
        } else {
            boundDevices.forEach(one -> one.disconnectDevice(true));
        }
        EventBus.getInstance().post(new Result(BleEvent.bindDevices, this.boundDevices));
    }

    /**
     * Bound devices are searched before scanned ones, so an address in both lists yields the bound
     * entry; null when neither list has it.
     */
    public BleDevice findByAddress(String address) {
        ArrayList<BleDevice> devices = new ArrayList<>();
        devices.addAll(boundDevices);
        devices.addAll(scannedDevices);

        List<BleDevice> rsp = devices.stream().filter(one -> one.getAddress().equals(address)).collect(Collectors.toList());
        if (rsp.size() == 0) {
            return null;
        }
        return rsp.get(0);
    }

    /**
     * 添加绑定设备
     *
     * @param device 设备对象
     */
    public void updateBindState(BleDevice device, boolean bind) {

        // Drops the device from the scanned list whether bind is true or false, and adds it to the
        // bound list only when bind is true and no bound device shares its address; bind false
        // never removes a bound device. searchDevices is posted only when the scanned list
        // changed, bindDevices every time.
        boolean removed = scannedDevices.removeIf(one -> one.getAddress().equals(device.getAddress()));

        List<BleDevice> list = boundDevices.stream().filter(one -> one.getAddress().equals(device.getAddress()))
                .collect(Collectors.toList());

        if (list.isEmpty() && bind) {
            boundDevices.add(device);
        }

        if (removed) {
            EventBus.getInstance().post(new Result(BleEvent.searchDevices, scannedDevices));
        }

        EventBus.getInstance().post(new Result(BleEvent.bindDevices, this.boundDevices));
    }
}
