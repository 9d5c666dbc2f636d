/*
 * Runs a BLE OTA session over GATT with two queues that each send one entry at a time. OtaCommand
 * entries go to the ffa1–ffa4 characteristics of the ffa0 service, and OtaWriteRequest packets go
 * to the OtaUuids characteristics. Callers add work through enqueue or writeData. The inner
 * OtaGattCallback resolves the characteristics on service discovery, and on write completion,
 * notification or descriptor write it releases queued entries. pendingData and otaPayload mark an
 * entry as in flight, and the listener, which must be an OtaEventListener, receives ready, result,
 * MTU and notification events.
 */
package ble.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import ble.base.BleBaseManager;
import ble.base.BleListener;
import ble.ota.command.OtaCommand;
import ble.ota.command.OtaWriteRequest;
import ble.ota.OtaUuids;
import tape.util.ByteUtils;
import scale.command.WspCommands;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OtaGattManager extends BleBaseManager implements OtaCommandListener {
    // 操作队列
    private ConcurrentLinkedQueue commandQueue = new ConcurrentLinkedQueue();
    /**
     * Holds OtaWriteRequest packets from writeData. Only one is written at a time, and the next
     * one leaves when a notification clears otaPayload.
     */
    private ConcurrentLinkedQueue otaQueue = new ConcurrentLinkedQueue();

    /**
     * Set during service discovery and not cleared on disconnect. requestMtu depends on it.
     */
    private BluetoothGatt gatt;

    // OTA 数据传输服务
    private BluetoothGattService otaService;

    // 状态监测通道
    private BluetoothGattCharacteristic statusCharacteristic;
    // 响应特征值通道
    private BluetoothGattCharacteristic responseCharacteristic;
    // 数据特征通道
    private BluetoothGattCharacteristic dataCharacteristic;
    // 指令特征值通道
    private BluetoothGattCharacteristic commandCharacteristic;

    /**
     * The four fields from here are filled from the OtaUuids service. They are the only targets
     * writeData can reach, and together they decide the onReady flag.
     */
    private BluetoothGattCharacteristic readCharacteristic;

    private BluetoothGattCharacteristic indicateCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;

    // 发送的数据
    private byte[] pendingData;
    // OTA 升级包的 payload 包
    private byte[] otaPayload;
    // 可写入的数据长度，为 MTU - 3
    private int mtuSize = 20;
    // 返回值
    private int resultCode;

    private BleGattCallback gattCallback = new OtaGattCallback(this);

    @Override
    public BleGattCallback getGattCallback() {
        return gattCallback;
    }

    public OtaGattManager(Context context) {
        super(context);
    }

    @Override
    public void setLogTag() {
        logTag = "WSP";
    }

    /**
     * Reads and writes the manager's private fields directly. Every listener call casts
     * manager.listener to OtaEventListener, so any other listener type throws ClassCastException.
     */
    public class OtaGattCallback extends BleGattCallback {

        private final OtaGattManager manager;

        public OtaGattCallback(OtaGattManager manager) {
            this.manager = manager;
        }

        /**
         * Wraps the non-null characteristics in the fixed order data, status, notify, write,
         * indicate, read. The command and response characteristics are never included.
         */
        @Override
        public Queue buildCharacteristicQueue(BluetoothGatt gatt) {
            Queue queue = new LinkedList();
            if (manager.dataCharacteristic != null) {
                queue.add(CharacteristicWrapper.wrap(manager.dataCharacteristic));
            }
            if (manager.statusCharacteristic != null) {
                queue.add(CharacteristicWrapper.wrap(manager.statusCharacteristic));
            }
            if (manager.notifyCharacteristic != null) {
                queue.add(CharacteristicWrapper.wrap(manager.notifyCharacteristic));
            }
            if (manager.writeCharacteristic != null) {
                queue.add(CharacteristicWrapper.wrap(manager.writeCharacteristic));
            }
            if (manager.indicateCharacteristic != null) {
                queue.add(CharacteristicWrapper.wrap(manager.indicateCharacteristic));
            }
            if (manager.readCharacteristic != null) {
                queue.add(CharacteristicWrapper.wrap(manager.readCharacteristic));
            }
            return queue;
        }

        @Override
        public boolean onServicesDiscovered(BluetoothGatt gatt) {
            // If the ffa0 service is absent, its four characteristic fields are not touched and
            // keep their previous values, which are null after onDisconnected.
            manager.otaService = gatt.getService(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"));
            if (manager.otaService != null) {
                // 指令特征值通道
                manager.commandCharacteristic = manager.otaService.getCharacteristic(UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb"));
                // 数据特征通道
                manager.dataCharacteristic = manager.otaService.getCharacteristic(UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb"));
                // 响应特征值通道
                manager.responseCharacteristic = manager.otaService.getCharacteristic(UUID.fromString("0000ffa3-0000-1000-8000-00805f9b34fb"));
                // 状态监测通道
                manager.statusCharacteristic = manager.otaService.getCharacteristic(UUID.fromString("0000ffa4-0000-1000-8000-00805f9b34fb"));
            }

            manager.gatt = gatt;
            // 获取服务
            BluetoothGattService otaService = gatt.getService(OtaUuids.service);

            // Unlike the ffa1–ffa4 fields, these four are overwritten on every discovery.
            manager.notifyCharacteristic = manager.findCharacteristic(gatt, OtaUuids.service, OtaUuids.notify);
            manager.writeCharacteristic = manager.findCharacteristic(gatt, OtaUuids.service, OtaUuids.write);
            manager.indicateCharacteristic = manager.findCharacteristic(gatt, OtaUuids.service, OtaUuids.indicate);
            manager.readCharacteristic = manager.findCharacteristic(gatt, OtaUuids.service, OtaUuids.read);

            // The first service may be null here. Readiness is then reported in two ways: onReady
            // says whether all four OtaUuids characteristics exist, while the return value
            // requires all four ffa1–ffa4 characteristics.
            manager.applyService(manager.otaService);
            manager.applyService(otaService);

            // 判断所有特征是否可用
            boolean isReady = manager.notifyCharacteristic != null &&
                    manager.writeCharacteristic != null &&
                    manager.indicateCharacteristic != null &&
                    manager.readCharacteristic != null;
            ((OtaEventListener) manager.listener).onReady(isReady);

            // 判断所有特征是否可用
            return manager.commandCharacteristic != null &&
                    manager.dataCharacteristic != null &&
                    manager.responseCharacteristic != null &&
                    manager.statusCharacteristic != null;
        }

        /**
         * Reports the resultCode stored by the last sendCommand that supplied one, not a code
         * taken from this write. Unlike onCharacteristicWriteComplete, it does not release the
         * next command.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicWrite(gatt, characteristic);

            ((OtaEventListener) manager.listener).onDataResult(characteristic, manager.resultCode);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);

            ((OtaEventListener) manager.listener).onDataResult(characteristic, manager.resultCode);
        }

        /**
         * Write completion is what moves the command queue on: the listener hears the stored
         * result first, then sendNextCommand sends the next OtaCommand or clears pendingData.
         */
        @Override
        public void onCharacteristicWriteComplete(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicWriteComplete(gatt, characteristic);

            ((OtaEventListener) manager.listener).onDataResult(characteristic, manager.resultCode);

            manager.sendNextCommand();
        }

        /**
         * A notification from any characteristic releases both queues. The next command goes out
         * before the listener is told, and clearing otaPayload lets advanceOtaQueueNow write the
         * next OTA packet.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            manager.sendNextCommand();

            ((OtaEventListener) manager.listener).onNotify(gatt, characteristic);

            // 完成当前操作之后，开始新的操作
            manager.otaPayload = null;
            manager.advanceOtaQueueNow();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            manager.sendNextCommand();
        }

        /**
         * The ffa0-service references and the in-flight marks are cleared; gatt and the OtaUuids
         * characteristics keep their last values.
         */
        @Override
        public void onDisconnected() {
            // Neither queue is emptied here. Clearing both in-flight marks lets the next enqueue
            // or writeData call send queued entries at once.
            manager.pendingData = null;
            manager.otaPayload = null;
            manager.statusCharacteristic = null;
            manager.responseCharacteristic = null;
            manager.dataCharacteristic = null;
            manager.commandCharacteristic = null;
            manager.otaService = null;
        }

        /**
         * For example, a granted MTU of 517 gives mtuSize 514, and any non-success status falls
         * back to 20. The listener receives the value in either case.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // 重置 MTU
            manager.mtuSize = status == BluetoothGatt.GATT_SUCCESS ? mtu - 3 : 20;

            ((OtaEventListener) manager.listener).onMtuChanged(manager.mtuSize);
        }
    }

    public interface OtaEventListener extends BleListener {
        void onDataResult(BluetoothGattCharacteristic characteristic, int resultCode);

        void onReady(boolean isReady);
        void onMtuChanged(int mtu);

        void onNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    /**
     * The command is always queued, but it is sent here only when no command is in flight.
     * Otherwise it waits for a callback to call sendNextCommand. This method and sendNextCommand
     * both lock the manager.
     */
    @Override
    public synchronized void enqueue(OtaCommand packet) {
        commandQueue.offer(packet);

        if (pendingData == null) {
            sendNextCommand();
        }
    }

    /**
     * After onDisconnected both fields are null, so this does nothing.
     */
    public void unsubscribeCharacteristics() {
        if (commandCharacteristic != null) {
            disableNotification(commandCharacteristic);
        }
        if (responseCharacteristic != null) {
            disableNotification(responseCharacteristic);
        }
    }

    /**
     * Starts the next packet only when none is in flight. A packet taken here stays marked until a
     * notification or a failed send clears otaPayload.
     */
    private void advanceOtaQueueNow() {
        if (otaPayload == null) {
            if (!otaQueue.isEmpty()) {
                OtaWriteRequest data = (OtaWriteRequest) otaQueue.poll();
                writeOtaPacket(data.getCharacteristic(), data.getData());
            } else {
                otaPayload = null;
            }
        }
    }

    /**
     * 命令队列 的控制中的发送命令：按照顺序发送命令
     */
    private synchronized void sendNextCommand() {
        // Sends one entry per call. When the queue is empty, pendingData is cleared so the next
        // enqueue sends immediately.
        if (!commandQueue.isEmpty()) {
            // 取出下一条命令
            OtaCommand data = (OtaCommand) this.commandQueue.poll();
            // 发送命令
            sendCommand(data.getUuid(), data.getData(), data.getResultCode());
        } else {
            pendingData = null;
        }
    }

    /**
     * 请求修改 MTU
     */
    public void requestMtu() {
        // The answer to the 517 request arrives in onMtuChanged. Before the first service
        // discovery, gatt is null and only a log message is sent.
        if (gatt != null) {
            gatt.requestMtu(517);
        } else {
            WspCommands.sendStepTwo("otaGatt为null");
        }
    }

    /**
     * 写入 OTA 数据到通道
     */
    private void writeOtaPacket(BluetoothGattCharacteristic characteristic, byte[] data) {
        // A null packet leaves otaPayload unset, so the next advanceOtaQueueNow does not wait for
        // a notification after it.
        if (data != null) {
            this.otaPayload = data;
        }

        characteristic.setValue(data);
        boolean success = sendValue(characteristic);
        // otaPayload stays set until the next notification; a failed send clears it so the next
        // packet can go out.
        //显示错误信息
        if (!success) {
            this.otaPayload = null;
            WspCommands.sendStepFive("sendOTAData发送命令时失败 -> " + ByteUtils.toHexString(data));
        }
    }

    /**
     * 发送命令给BLE设备
     *
     * @param uuid       蓝牙特征通道的UUID
     * @param value      发送值
     * @param resultCode 返回值
     */
    private void sendCommand(String uuid, byte[] value, int resultCode) {
        // pendingData is the command queue's in-flight mark, and a null value leaves it unchanged.
        if (value != null) {
            pendingData = value;
        }

        boolean success = false;
        // Matches the exact lower-case UUID text, so any other string falls to default and counts
        // as a failure. A null uuid makes the String switch throw NullPointerException. The ffa1
        // and ffa3 branches set the value before sending, while ffa2 and ffa4 call
        // sendCharacteristic without it.
        switch (uuid) {
            case "0000ffa1-0000-1000-8000-00805f9b34fb": {
                if (commandCharacteristic != null) {
                    commandCharacteristic.setValue(value);
                    success = sendValue(commandCharacteristic);
                }
                break;
            }
            case "0000ffa2-0000-1000-8000-00805f9b34fb": {
                if (dataCharacteristic != null) {
                    success = sendCharacteristic(dataCharacteristic);
                }
                break;
            }
            case "0000ffa3-0000-1000-8000-00805f9b34fb": {
                if (responseCharacteristic != null) {
                    responseCharacteristic.setValue(value);
                    success = sendValue(responseCharacteristic);
                }
                break;
            }
            case "0000ffa4-0000-1000-8000-00805f9b34fb": {
                if (statusCharacteristic != null) {
                    success = sendCharacteristic(statusCharacteristic);
                }
                break;
            }
            default:
                break;
        }
        WspCommands.sendStepFour(ByteUtils.toHexString(value) + " sendResult=" + success);

        // After a failed send the mark is cleared, and the next command then waits for another
        // enqueue or callback.
        if (!success) {
            pendingData = null;
        }

        // -1 keeps the earlier code. For example, a command with 5 followed by one with -1 makes
        // both later callbacks report 5.
        if (-1 != resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * An unknown UUID, or one whose characteristic was not found, is logged and its data is
     * dropped. Otherwise the packet joins otaQueue and is written at once only if no OTA packet is
     * in flight.
     */
    public void writeData(UUID uuid, byte[] data) {
        BluetoothGattCharacteristic bgc = null;
        if (OtaUuids.notify.equals(uuid)) {
            bgc = notifyCharacteristic;
        } else if (OtaUuids.write.equals(uuid)) {
            bgc = writeCharacteristic;
        } else if (OtaUuids.indicate.equals(uuid)) {
            bgc = indicateCharacteristic;
        } else if (OtaUuids.read.equals(uuid)) {
            bgc = readCharacteristic;
        }
        if (bgc != null) {
            OtaWriteRequest otaWriteRequest = new OtaWriteRequest();
            otaWriteRequest.setCharacteristic(bgc);
            otaWriteRequest.setData(data);

            this.otaQueue.add(otaWriteRequest);

            advanceOtaQueueNow();
        } else {
            WspCommands.sendStepTwo("writeData发送命令时bgc为null");
        }
    }

}
