/*
 * Receives the Android GATT events for one BleDevice and turns them into event-bus results,
 * listener calls and follow-up work. On connect it marks the device linked and may start service
 * discovery. onServicesDiscovered requests a larger MTU, then walks the profile's services and
 * queues notification enabling, descriptor writes and channel-ready steps on the device's
 * taskQueue, each posting its work to the main handler. While the handlers' listener is active,
 * reads, notifications and service lists go to it raw instead of through the profile and parsers.
 * Drops and error statuses close the handle or reconnect, depending on autoReconnect and
 * manualDisconnect.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;

import common.AppHolder;
import common.HandlerHolder;
import common.LogSettings;
import common.TaskQueue;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import app.event.AppConfig;
import app.event.EventBus;

import advertising.GattService;
import advertising.Result;

import base.BaseMeasureHandler;
import base.BaseProfile;

import tape.util.ByteUtils;

import constants.BleEvent;
import constants.LinkStatus;

/**
 * 供@see{@link BleDevice}调用
 */
public final class GattCallback extends BluetoothGattCallback {

    public final BleDevice device;

    public GattCallback(BleDevice device) {
        this.device = device;
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {

        // API 33+ read callback with the value passed in; only successful reads are forwarded, and
        // only while the listener is active.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String.format("读取信息:%s -- 状态:%d", value.toString(), status);
            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
            if (device.getHandlers().getListener().isActive()) {
                device.getHandlers().getListener().onData(device, characteristic.getService().getUuid(), characteristic.getUuid(), value);
            }
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Older-API variant of the same read, taking the value from the characteristic instead.
        super.onCharacteristicRead(gatt, characteristic, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String.format("读取信息:%s -- 状态:%d", new String(characteristic.getValue()), status);
            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
            if (device.getHandlers().getListener().isActive()) {
                device.getHandlers().getListener().onData(device, characteristic.getService().getUuid(), characteristic.getUuid(), characteristic.getValue());
            }
        }
    }

    // 特征值开启监听
    public final void enableNotification(BluetoothGattCharacteristic character) {
        // Only switches on local delivery of changes; the peripheral also needs its descriptor
        // written, which writeNotifyDescriptor does as a separate queued step.
        device.getGatt().setCharacteristicNotification(character, true);
        String name = device.localName;
        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;
    }

    // 特征值最终写入description
    public final void writeNotifyDescriptor(BluetoothGattCharacteristic character, BaseProfile profile, boolean enable) {
        // The descriptor UUID comes from the profile; enable true writes the indication value and
        // false the notification value, and the result arrives in onDescriptorWrite.
        BluetoothGattDescriptor descriptor = character.getDescriptor(profile.descriptorUuid);
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE :
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        device.getGatt().writeDescriptor(descriptor);
        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;
    }

    // 特征值开启监听
    public final void enableNotificationAsync(BluetoothGattCharacteristic character) {
        // Posts to the main handler instead of running on the caller's thread; with a null handler
        // the step is dropped.
        HandlerHolder holder = AppHolder.mainHolder;
        Runnable runnable = () -> this.enableNotification(character);
        Handler handler = holder.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    // 特征值最终写入description
    public final void writeDescriptorAsync(BluetoothGattCharacteristic character, BaseProfile profile, boolean enable) {
        HandlerHolder holder = AppHolder.mainHolder;
        Runnable runnable = () -> this.writeNotifyDescriptor(character, profile, enable);
        Handler handler = holder.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    // 外设在线
    public final void onChannelReady(GattService.Characteristic key, BluetoothGattCharacteristic characteristic) {

        HandlerHolder holder = AppHolder.mainHolder;
        Runnable runnable = () -> {

            // Only a writable key replaces writeChar; a non-writable key leaves whatever writeChar
            // already held.
            if (key.writable) {
                device.writeChar = characteristic;
            }
            // On API 33+ writeChar gets an acknowledged write type when the key lists a write
            // descriptor property, otherwise write without response; older releases keep the
            // characteristic's own type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<GattService.CharacteristicProperty> descriptorPropertyList = key.getDescriptors().stream().filter(one -> one == GattService.CharacteristicProperty.write)
                        .collect(Collectors.toList());
                boolean result = descriptorPropertyList != null
                        && descriptorPropertyList.size() > 0;
                device.writeChar.setWriteType(result ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                // Both branches end at state 2 and post rwIsOk, so one such event is posted for
                // each characteristic that reaches this step.
                device.state = 2;
                EventBus.getInstance().post(new Result(BleEvent.deviceLink, new Result.WriteResult(device, LinkStatus.rwIsOk)));
            } else {
                device.state = 0x02;
                EventBus.getInstance().post(new Result(BleEvent.deviceLink, new Result.WriteResult(device, LinkStatus.rwIsOk)));
            }
        };
        Handler handler = holder.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    // 特征值通知
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        super.onCharacteristicChanged(gatt, characteristic);

        // This callback signature has no value argument, so the bytes are read from the
        // characteristic.
        final byte[] data = characteristic.getValue();

        Arrays.toString(data);
        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;

        // 模式切换支持：如果拦截模式，则转发数据，不走默认解析
        if (device.getHandlers().getListener().isActive()) {
            device.getHandlers().getListener().onData(device, characteristic.getService().getUuid(), characteristic.getUuid(), data);
            return;
        }

        // The device's handlers pick a parser for this characteristic and data; null drops the
        // notification, otherwise the parser reports its map through a DataCallback, which posts
        // deviceData.
        BaseMeasureHandler parser = device.getHandlers().getMeasureHandler(device, characteristic, data);
        if (parser == null) {
            return;
        }
        parser.handle(new DataCallback(this, data, parser));
    }

    // 数据写入
    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        gatt.toString();
        ByteUtils.toHexString(characteristic.getValue());
        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;
        // Write completions reach only an active listener, with success meaning GATT_SUCCESS.
        if (device.getHandlers().getListener().isActive()) {
            device.getHandlers().getListener().onChannelChanged(device, characteristic.getService().getUuid(), characteristic.getUuid(), status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    // 系统连接状态改变
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        super.onConnectionStateChange(gatt, status, newState);

        // Connected: the device becomes current with state 1, linked is posted, updateBindState
        // moves it into the bound list, and services are discovered only if the listener's onStart
        // returns true.
        if (newState == BluetoothProfile.STATE_CONNECTED) {

            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
            BleDevice.current = this.device;
            device.state = 1;
            EventBus.getInstance().post(new Result(BleEvent.deviceLink, new Result.WriteResult(device, LinkStatus.linked)));

            DeviceManager.getInstance().updateBindState(this.device, true);
            if (device.getHandlers().getListener().onStart(device, newState == BluetoothProfile.STATE_CONNECTED)) {
                gatt.discoverServices();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Disconnected: state 0 and unlink are posted, and updateBindState with false removes
            // it from the scanned list without unbinding it. It reconnects only when autoReconnect
            // is on and the drop was not manual; otherwise the handle is closed. onStart then
            // receives false.
            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
            device.state = 0x00;

            EventBus.getInstance().post(new Result(BleEvent.deviceLink, new Result.WriteResult(device, LinkStatus.unlink)));

            DeviceManager.getInstance().updateBindState(this.device, false);
            if (!AppConfig.getInstance().limits.autoReconnect || this.device.manualDisconnect) {
                // 禁止自动重连
                this.device.closeGatt();
            } else {
                // 自动重连
                this.device.scheduleConnect();
            }

            device.getHandlers().getListener().onStart(device, newState == BluetoothProfile.STATE_CONNECTED);
        } else if (status == 133) {
            if (!AppConfig.getInstance().limits.autoReconnect || this.device.manualDisconnect) {
                // 禁止自动重连
                this.device.closeGatt();
            } else {
                // 自动重连
                this.device.refreshGattCache();
                this.device.scheduleConnect();
            }
        } else if (status == 257) {
            // Status 257: the reconnect path first posts a non-manual disconnect, which leaves
            // manualDisconnect false, then a new connect; both run on the main handler in posting
            // order.
            int logLevel = LogSettings.level;
            boolean debug = AppConfig.getInstance().flags.debugEnabled;
            if (!AppConfig.getInstance().limits.autoReconnect || this.device.manualDisconnect) {
                this.device.closeGatt();
            } else {
                this.device.disconnectDevice(false);
                this.device.scheduleConnect();
            }

        } else {
            // Any other state or status refreshes the cache, resets state to 0 and posts unlink,
            // then closes or reconnects by the same rule; updateBindState and onStart are not
            // called here.
            device.refreshGattCache();
            device.state = 0x00;
            EventBus.getInstance().post(new Result(BleEvent.deviceLink, new Result.WriteResult(device, LinkStatus.unlink)));
            if (!AppConfig.getInstance().limits.autoReconnect || this.device.manualDisconnect) {
                this.device.closeGatt();
            } else {
                this.device.scheduleConnect();
            }
        }
    }

    // description写入特征值
    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;
        gatt.getDevice().getAddress();
        // Each descriptor write result is reported to the listener by its characteristic's UUID,
        // with success meaning GATT_SUCCESS.
        device.getHandlers().getListener().onFlag(device, descriptor.getCharacteristic().getUuid(), status == BluetoothGatt.GATT_SUCCESS);
    }

    // 更改MTU
    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

        super.onMtuChanged(gatt, mtu, status);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            // If the 512 requested in onServicesDiscovered is granted, payloadSize becomes 509 for
            // later sendData calls; on failure the previous size, 20 by default, stays and is what
            // onProgress reports.
            device.payloadSize = mtu - 3;
            //也就是说一次最多只能发送 mtu - 3 个的字节
        }
        device.getHandlers().getListener().onProgress(device, device.payloadSize, status == BluetoothGatt.GATT_SUCCESS);
    }

    // 读取RSSI
    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        super.onReadRemoteRssi(gatt, rssi, status);

        // A failed read reports 0 to onStatus instead of the delivered value.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            rssi = 0;
        }
        device.getHandlers().getListener().onStatus(device, rssi);
    }

    // 发现特征
    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {

        super.onServicesDiscovered(gatt, status);

        // Failed discovery returns with no retry and no event.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }

        int logLevel = LogSettings.level;
        boolean debug = AppConfig.getInstance().flags.debugEnabled;

        // The MTU request goes out before any setup task is queued; its answer arrives later in
        // onMtuChanged.
        gatt.requestMtu(512);

        Collection<BluetoothGattService> services = gatt.getServices();

        // An active listener gets only the list of service UUIDs, and none of the profile setup
        // below runs.
        if (device.getHandlers().getListener().isActive()) {
            List<UUID> uuids = services.stream().map(BluetoothGattService::getUuid).collect(Collectors.toList());
            device.getHandlers().getListener().onList(device, uuids);
            return;
        }

        BaseProfile profile = device.getHandlers().getProfile();

        // profile.index is reset and used as the loop cursor, advanced each time a definition is
        // read, so a service absent from the device is skipped by continue without looping
        // forever.
        profile.index = 0;
        // 由于我们对于服务只是操作其子特征，因此只需遍历
        while (profile.index < profile.getServices().size()) {
            GattService def;
            if (profile.index < profile.getServices().size()) {
                def = (GattService) profile.getServices().get(profile.index++);
            } else {
                def = null;
            }
            BluetoothGattService s = gatt.getService(def.getUuid());
            if (s == null) {
                continue;
            }

            for (Object o : def.getCharacteristics()) {

                GattService.Characteristic key = (GattService.Characteristic) o;
                BluetoothGattCharacteristic characteristic = s.getCharacteristic(key.getUuid());

                if (characteristic == null) {
                    continue;
                }
                // A characteristic that can indicate gets the indication value in its descriptor,
                // and one that only notifies gets the notification value; either property triggers
                // the two setup steps.
                boolean signedWrite = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0;
                boolean needWriteDescriptor = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 || signedWrite;

                // For each characteristic, local enabling is queued before the descriptor write,
                // and each step then posts its work to the main handler.
                if (needWriteDescriptor) {
                    TaskQueue queue = device.taskQueue;
                    Runnable runnable = () -> enableNotificationAsync(characteristic);
                    synchronized (queue) {
                        queue.tasks.add(runnable);
                        queue.process();
                    }
                    device.taskQueue.enqueue(() -> writeDescriptorAsync(characteristic, profile, signedWrite));
                }
                // Any characteristic with write or write-without-response queues onChannelReady,
                // which marks the device ready; the key's writable flag still decides whether it
                // becomes writeChar.
                if (((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0)
                        || ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0)) {
                    device.taskQueue.enqueue(() -> onChannelReady(key, characteristic));
                }
            }
        }
    }
}
