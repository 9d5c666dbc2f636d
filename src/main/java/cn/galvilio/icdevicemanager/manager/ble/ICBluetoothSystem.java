/*
 * Adapts the Android Bluetooth LE stack to DeviceCallback. Each overridden request takes a device
 * address, acts on the BluetoothGatt kept for it in gatts, and answers later through the inherited
 * listener from gattCallback, scanCallback or the advertising callback. setListener must run
 * first, because it fetches the manager, adapter, advertiser, scanner and callbacks that every
 * other method uses. A connection's life runs onErrorReceived (connect and store), onConnected
 * (discover services), onMessageReceived (disconnect) and onStatusChanged (remove and close).
 * onDevicesUpdated and onSyncFinished start and stop scanning, and onUsersUpdated and
 * onSyncStarted start and stop advertising.
 */
package cn.galvilio.icdevicemanager.manager.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.util.Log;

import app.types.BleState;
import app.types.ConnectState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import logging.Logger;

import callback.ConnectCallback;

import app.device.DeviceCallback;

/**
 * Implements BluetoothStateListener itself, so adapter broadcasts arrive at
 * onBluetoothStateChanged below.
 */
public class ICBluetoothSystem extends DeviceCallback implements
    ICBluetoothStateBroadcastReceiver.BluetoothStateListener {
    public final String TAG = "ICBluetoothSystem";
    public static final Integer DEFAULT_TIMEOUT = 7000;
    public AdvertiseCallback advertiseCallback;
    public BluetoothLeAdvertiser advertiser;
    public BluetoothManager bluetoothManager = null;
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Address string to BluetoothGatt; an entry exists from onErrorReceived until onStatusChanged
     * removes it.
     */
    public HashMap gatts = new HashMap();
    /**
     * Address string to a pending ConnectCallback; the connection-state and disconnect paths run
     * an entry and remove it.
     */
    public HashMap connectCallbacks =  new HashMap();
    public BluetoothLeScanner scanner;
    public ScanCallback scanCallback;
    public BluetoothGattCallback gattCallback;
    public ICBluetoothStateBroadcastReceiver stateReceiver;
    public HashMap deviceMap =  new HashMap();

    @Override
    public void onPairResult(String address, String services) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return;
        }
        if (!gatts.containsKey(address)) {
            return;
        }
        BluetoothGatt gatt = (BluetoothGatt)gatts.get(address);
        // UUID.fromString throws IllegalArgumentException for a malformed services string.
        BluetoothGattService service = gatt.getService(UUID.fromString(services));
        if (service == null) {
            listener.onMeasureResult(address, services, null);
            return;
        }
        List<BluetoothGattCharacteristic> cs = service.getCharacteristics();
        ArrayList<DeviceCallback.Info> infos = new ArrayList<>();
        for (BluetoothGattCharacteristic c : cs) {
            DeviceCallback.Info info = new DeviceCallback.Info();
            info.label = c.getUuid().toString();
            info.count = c.getProperties();
            infos.add(info);
        }
        listener.onMeasureResult(address, services, infos);
    }

    @Override
    public void onMessageReceived(String address) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.warn(TAG, "disconnect fail, device is null");
            return;
        }

        if (!gatts.containsKey(address)) {
            return;
        }
        BluetoothGatt gatt = (BluetoothGatt)gatts.get(address);
        try {
            if(connectCallbacks.containsKey(address)){
                ConnectCallback b = (ConnectCallback)connectCallbacks.get(address);
                connectCallbacks.remove(address);
                b.call();
            }
        }catch (Exception e){
                e.printStackTrace();
        }
        gatt.disconnect();

    }

    @Override
    public void onStatusChanged(String address) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.warn(TAG, "close fail, device is null");
            return;
        }

        if (!gatts.containsKey(address)) {
            Logger.warn(TAG, "close fail, no this device");
            return;
        }
        BluetoothGatt gatt = (BluetoothGatt)gatts.get(address);
        gatts.remove(address);
        gatt.close();
    }

    public ICBluetoothSystem(Context context) {
        super(context);
    }

    @Override
    public void setListener(DeviceCallback.Listener l) {
        super.setListener(l);

        // register state change listener
        if (stateReceiver != null) {
            // The previous receiver is unregistered before the new one is registered, so repeated
            // calls keep one registration.
            context.unregisterReceiver(stateReceiver);
        }
        stateReceiver = new ICBluetoothStateBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // A new receiver is registered on every call to setListener, replacing the previous one.
        context.registerReceiver(stateReceiver, intentFilter);
        // 刷新管理对象
        bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Logger.error(TAG, "ble not support");
            Log.e(TAG, "ble not support");
            return;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Fetched only when none is held; onSyncStarted clears it so a later call fetches it
        // again.
        if(advertiser == null) {
            advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        }

        refreshBluetooth();
        int state = bluetoothAdapter.getState();
        // Reports the adapter state right away instead of waiting for the next broadcast; this
        // refreshes the scanner and callbacks a second time.
        this.onBluetoothStateChanged(state);
    }

    /**
     * Only STATE_ON counts as powered on. STATE_TURNING_ON (11), STATE_TURNING_OFF (13), STATE_OFF
     * (10) and the receiver's default 0 all map to powered off.
     */
    public final BleState toPowerState(int nativeState) {
        switch (nativeState) {
            case BluetoothAdapter.STATE_ON:
                return BleState.ICBleStatePoweredOn;
            default:
                return BleState.ICBleStatePoweredOff;
        }
    }

    /**
     * Runs on setup and on every adapter state change. The scanner is fetched again each time
     * because the adapter gives no LE scanner while Bluetooth is off.
     */
    public final void refreshBluetooth() {
        Log.i(TAG, "refresh bluetooth");
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        // The scan callback is created once and kept, because stopScan must receive the same
        // scanCallback instance that was given to startScan. Each refresh creates a new gattCallback.
        if (scanCallback == null) scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // The advertised name is used first; if it is missing or empty, the device's own
                // name is tried.
                String name = result.getScanRecord().getDeviceName();
                List<ParcelUuid> uuidList = result.getScanRecord().getServiceUuids();
                byte scanBytes[] = result.getScanRecord().getBytes();
                if (name == null || name.length() == 0) {
                    try {
                        name = device.getName();
                    } catch (Exception e) {
                        Logger.error(TAG, "get name error, " + e.getMessage());
                    }
                }
                if (listener != null) {
                    listener.onDataReceived(
                        device.getAddress(),
                        name,
                        uuidList,
                        scanBytes,
                        result.getRssi()
                    );
                }

            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                // Batch results are passed only to the superclass, so they never reach the
                // listener.
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Scan failures, including a scan already started with this callback, are only
                // logged.
                Log.e(TAG, "scan device failed " + errorCode);
                super.onScanFailed(errorCode);
            }
        };
        // Connections keep the callback they were opened with, so a connection opened before a
        // refresh still reports through the earlier instance.
        gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (bluetoothAdapter == null) {
                    return;
                }

                String address = gatt.getDevice().getAddress();
                ConnectState state = ConnectState.ICDeviceConnectStateDisconnected;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // 取出并执行该设备挂起的连接回调
                    try {
                        if (connectCallbacks.containsKey(address)) {
                            ConnectCallback connectCallback = (ConnectCallback)
                                connectCallbacks.get(address);
                            connectCallbacks.remove(address);
                            if (connectCallback != null) {
                                connectCallback.call();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        state = ConnectState.ICDeviceConnectStateConnected;
                    } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                        return;
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        state = ConnectState.ICDeviceConnectStateDisconnected;
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                        return;
                    }
                } else {
                    gatt.disconnect();
                    gatt.close();
                }

                listener.onConnectStateChanged(
                    gatt.getDevice().getAddress(),
                    state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                ArrayList<String> list = null;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> services = gatt.getServices();
                    list = new ArrayList<String>();
                    for (BluetoothGattService s:services){
                        list.add(s.getUuid().toString());
                    }
                }
                listener.onDeviceListChanged(
                    gatt.getDevice().getAddress(), list);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] data = characteristic.getValue();
                byte[] tmp = null;
                if (data != null) {
                    // The value is copied so later changes to the characteristic's buffer do not
                    // alter the bytes handed to the listener.
                    tmp = Arrays.copyOf(data, data.length);
                }
                String services = characteristic.getService().getUuid().toString();
                String uuid = characteristic.getUuid().toString();
                listener.onRawDataReceived(
                    gatt.getDevice().getAddress(),
                    services,
                    uuid,
                    tmp);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    // 清除缓存
                    try {
                        BluetoothGatt localBluetoothGatt = gatt;
                        // Only the three listed reflection exceptions are caught; any other
                        // exception thrown here escapes the callback.
                        Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                        ((Boolean) localMethod.invoke(localBluetoothGatt)).booleanValue();
                    }catch (NoSuchMethodException localException) {
                        localException.printStackTrace();
                    }catch (IllegalAccessException localIllegalAccessException) {
                        localIllegalAccessException.printStackTrace();
                    }catch (InvocationTargetException localInvocationTargetException) {
                        localInvocationTargetException.printStackTrace();
                    }
                }
                String services = characteristic.getService().getUuid().toString();
                String uuid = characteristic.getUuid().toString();
                listener.onDeviceStatusChanged(
                    gatt.getDevice().getAddress(),
                    services,
                    uuid,
                    status == BluetoothGatt.GATT_SUCCESS);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                byte[] data = characteristic.getValue();
                byte[] tmp = null;
                if (data != null) {
                    tmp = Arrays.copyOf(data, data.length);
                }
                String services = characteristic.getService().getUuid().toString();
                String uuid = characteristic.getUuid().toString();
                listener.onRawDataReceived(
                    gatt.getDevice().getAddress(),
                    services,
                    uuid,
                    tmp);

            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                rssi = status == BluetoothGatt.GATT_SUCCESS ? rssi : 0;
                listener.onBatteryChanged(gatt.getDevice().getAddress(), rssi);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                // A failed MTU change is reported as 0 with a false flag.
                mtu = status == BluetoothGatt.GATT_SUCCESS ? mtu : 0;
                listener.onConnectionChanged(gatt.getDevice().getAddress(),
                    mtu,
                    status == BluetoothGatt.GATT_SUCCESS);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                String uuid = descriptor.getCharacteristic().getUuid().toString();
                boolean success = status == BluetoothGatt.GATT_SUCCESS;
                String address = gatt.getDevice().getAddress();
                Logger.info(address, "onDescriptorWrite "+status);
                ConnectCallback connectCallback = (ConnectCallback)connectCallbacks.get(address);
                if(connectCallback != null ){
                    connectCallback.call();
                }
                Logger.info(address, "onDescriptorWriteEEE "+status);
                listener.onSettingChanged(
                    address,
                    uuid,
                    success);
            }
        };
    }

    @Override
    public void onBluetoothStateChanged(int state) {
        BleState powerState = toPowerState(state);
        Logger.info(TAG, "ble state changed %d", state);
        if (listener != null) {
            listener.onBleStateChanged(powerState);
        }
        refreshBluetooth();
    }

    @Override
    public void onDisconnected(String key) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(key);
        if (device == null) {
            listener.onBatteryChanged(key, 0);
            return;
        }
        if (!gatts.containsKey(key)) {
            listener.onBatteryChanged(key, 0);
            return;
        }
        BluetoothGatt gatt = (BluetoothGatt)gatts.get(key);
        gatt.readRemoteRssi();
    }

    @Override
    public void onValueReceived(String key, int value) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(key);
        if (device == null) {
            listener.onConnectionChanged(key, value, false);
            return;
        }
        if (!gatts.containsKey(key)) {
            listener.onConnectionChanged(key, value, false);
            return;
        }
        BluetoothGatt gatt = (BluetoothGatt)gatts.get(key);
        gatt.requestMtu(value);
    }

    @Override
    public void onConnected(String key) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(key);
        if (device == null) {
            return;
        }
        if (!gatts.containsKey(key)) {
            return;
        }
        BluetoothGatt gatt = (BluetoothGatt)gatts.get(key);
        gatt.discoverServices();
    }

    @Override
    public void onErrorReceived(String key) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(key);
        if (device == null) {
            Logger.warn(TAG, "connect fail, device is null");
            return;
        }
        if (gatts.containsKey(key)) {
            // A gatt for this address is already connecting or connected; its result arrives in
            // onConnectionStateChange, and onStatusChanged removes and closes it.
            return;
        }
        // autoConnect is false, so this is a direct connect attempt through the current
        // gattCallback. The gatt is stored immediately, so a repeated call before the result
        // cannot open a second connection.
        BluetoothGatt gatt = device.connectGatt(context,false, gattCallback);
        gatts.put(key, gatt);
    }

    @Override
    public void onUsersUpdated(List<ParcelUuid> services) {
        // Advertising is non-connectable, low-latency and high-power, and includes the TX power
        // level but not the device name.
        AdvertiseSettings.Builder settioBuilder = new AdvertiseSettings.Builder();
        settioBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        settioBuilder.setConnectable(false);
        // A timeout of 0 advertises until stopAdvertising is called.
        settioBuilder.setTimeout(0);
        settioBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        AdvertiseSettings settings = settioBuilder.build();
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        dataBuilder.setIncludeDeviceName(false);
        dataBuilder.setIncludeTxPowerLevel(true);
        for (ParcelUuid service : services) {
            dataBuilder.addServiceUuid(service);
        }
        AdvertiseData data = dataBuilder.build();
        if (advertiser == null) {
            advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        }
        if (advertiser != null && advertiseCallback != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
        advertiseCallback = new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
            }

            @Override
            public void onStartFailure(int errorCode) {
            }
        };
        // advertiser is fetched again above when onSyncStarted has cleared it. The previous
        // advertisement is stopped before advertiseCallback is replaced.
        advertiser.startAdvertising(settings, data, advertiseCallback);
    }


    @Override
    public void onDevicesUpdated(List<String> devices) {
        super.onDevicesUpdated(devices);

        UUID uuids[] = new UUID[devices.size()];
        if (devices.size() > 0) {
            uuids = new UUID[devices.size()];
            for (int i = 0;i < devices.size();i++) {
                // A malformed string throws IllegalArgumentException here, before any scan starts.
                uuids[i] = UUID.fromString(devices.get(i));
            }
        }

        List<ScanFilter> filters = new ArrayList<ScanFilter>();

        // An empty devices list gives an empty uuids array, so startScan receives an empty filter
        // list.
        for (UUID uuid : uuids) {
            final ScanFilter filter = new ScanFilter.Builder().
                setServiceUuid(ParcelUuid.fromString(uuid.toString()))
                .build();
            filters.add(filter);
        }

        final ScanSettings settings = new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build();
        // Any exception from startScan is only logged, for example a null scanner while Bluetooth
        // is off; no scan is running afterwards.
        try {
            scanner.startScan(filters,
                settings,
                scanCallback);
        } catch (Exception e) {
            Logger.info(TAG, "start scan exception: " + e.getLocalizedMessage());
        }

    }

    @Override
    public void onSyncStarted() {
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
            advertiser = null;
        }
    }

    @Override
    public void onSyncFinished() {
        super.onSyncFinished();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
