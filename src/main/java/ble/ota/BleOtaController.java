/*
 * Runs a GATT session with one peripheral: after service discovery it resolves characteristics
 * from several services, then sends two separate streams of operations one at a time. Commands go
 * through enqueue and dispatchCommand, which read, write or enable notification on a
 * characteristic chosen by a UUID string. currentCommandUuid marks a command in flight, and the
 * read, write and descriptor-write callbacks call sendNextCommand to start the next one. OTA
 * payloads go through writeData into dataQueue, where pendingData marks one packet in flight until
 * its write is acknowledged on an OTA characteristic. Results and state changes reach an
 * OtaListener, which the base listener field must hold.
 */
package ble.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import ble.base.BleBaseManager;
import ble.base.BleListener;
import ble.ota.command.OtaCommand;
import ble.ota.command.OtaWriteRequest;
import ble.ota.OtaUuids;
import scale.command.WspCommands;
import util.ByteUtils;

/**
 * Uses the read, write and enable helpers and the listener field of BleBaseManager, and gives the
 * base class OtaGattCallback as its GATT callback.
 */
public class BleOtaController extends BleBaseManager implements OtaCommandListener {

    /**
     * Every call site casts the base listener to this type, so a listener of any other type fails
     * with ClassCastException at the first event.
     */
    public interface OtaListener extends BleListener {

        void onNotifyEnabled();

        /**
         * index is the value pendingIndex holds when the data arrives.
         */
        void onDataReceived(BluetoothGattCharacteristic characteristic, int index);

        void onWriteComplete(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        /**
         * Raised only by the 00002aff command, with the value write returned, before any
         * acknowledgement arrives.
         */
        void onWriteResult(boolean success);

        /**
         * size is the negotiated MTU minus 3, or 20 when the MTU request failed.
         */
        void onPacketSizeChanged(int size);

        /**
         * True only when all four OTA characteristics were resolved.
         */
        void onReadyChanged(boolean ready);
    }

    /**
     * The handles below are filled by initCharacteristics; dispatchCommand checks its handle for
     * null in every case except 00002a9d.
     */
    public BluetoothGattService bodyCompositionService;
    public BluetoothGattCharacteristic cmdCharacteristic;
    public BluetoothGattCharacteristic dataCharacteristic;
    public BluetoothGattCharacteristic controlCharacteristic;
    public BluetoothGattCharacteristic statusCharacteristic;
    public BluetoothGattCharacteristic settingCharacteristic;
    public BluetoothGattCharacteristic ctrlCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic currentTimeCharacteristic;
    public BluetoothGattCharacteristic resultCharacteristic;
    public BluetoothGattCharacteristic infoCharacteristic;
    public BluetoothGattCharacteristic serialCharacteristic;
    /**
     * The ffe1/ffe2 handles come from the body composition service, or from the FFE0 service when
     * it exists; the fff1/fff2 handles may be the same objects as ffe1/ffe2.
     */
    public BluetoothGattCharacteristic ffe1Characteristic;
    public BluetoothGattCharacteristic ffe2Characteristic;
    public BluetoothGattCharacteristic fff1Characteristic;
    public BluetoothGattCharacteristic fff2Characteristic;

    /**
     * Targets of writeData; a write acknowledgement on any of these ends the in-flight OTA packet.
     */
    public BluetoothGattCharacteristic otaCharB;
    public BluetoothGattCharacteristic otaCharC;
    public BluetoothGattCharacteristic otaCharD;
    public BluetoothGattCharacteristic otaCharE;
    /**
     * Commands that wait while another is in flight; enqueue adds them and only sendNextCommand
     * removes them, in FIFO order.
     */
    public ConcurrentLinkedQueue<OtaCommand> commandQueue = new ConcurrentLinkedQueue<>();

    /**
     * OTA writes that wait for the in-flight packet to be acknowledged; writeData adds them and
     * sendNextOtaPacket removes one at a time.
     */
    public ConcurrentLinkedQueue<OtaWriteRequest> dataQueue = new ConcurrentLinkedQueue<>();
    /**
     * Non-null while a command is in flight. dispatchCommand sets it before starting the
     * operation; it is cleared when the start fails or when the queue runs dry. volatile makes the
     * value visible across threads.
     */
    public volatile String currentCommandUuid;

    /**
     * Taken from the PROPERTY_NOTIFY bit of notifyCharacteristic; it keeps its old value when that
     * characteristic is not found.
     */
    public boolean notifySupported;
    /**
     * Payload of the OTA packet in flight; while it is non-null, sendNextOtaPacket sends nothing.
     */
    public byte[] pendingData;
    /**
     * Usable bytes per write, set by onMtuChanged; 20 is the default 23-byte ATT MTU minus the
     * 3-byte ATT header.
     */
    public int packetSize = 20;
    /**
     * Built during field initialization, with this as both the enclosing instance and the
     * controller argument.
     */
    public BleGattCallback gattCallback = new OtaGattCallback(this);
    /**
     * Set by initCharacteristics, read by requestMtu and cleared by resetCharacteristics.
     */
    public BluetoothGatt gatt;

    /**
     * Index of the last dispatched command that passed an index other than -1. It goes with every
     * onDataReceived, including notifications that command did not cause.
     */
    public int pendingIndex;

    public BluetoothGattService deviceInfoService;
    public BluetoothGattService ffe0Service;
    public BluetoothGattService currentTimeService;
    public BluetoothGattService weightScaleService;
    public BluetoothGattService userDataService;

    public BleOtaController(Context context) {
        super(context);
    }

    @Override
    public BleGattCallback getGattCallback() {
        return gattCallback;
    }

    @Override
    public void initProfileName() {
        profileName = "WSP";
    }

    /**
     * Turns off the two characteristics that dispatchCommand can subscribe to; each one is skipped
     * when it was not resolved.
     */
    public void disableNotifications() {
        if (notifyCharacteristic != null) disableNotification(notifyCharacteristic);
        if (ctrlCharacteristic != null) disableNotification(ctrlCharacteristic);
    }

    /**
     * Starts the next queued OTA write only when no packet is in flight; otherwise the request
     * waits until onCharacteristicWriteResult clears pendingData and calls this again. Example:
     * three writeData calls before any acknowledgement send the first at once and leave two in
     * dataQueue.
     */
    public final void sendNextOtaPacket() {
        if (pendingData == null) {
            if (!dataQueue.isEmpty()) {
                OtaWriteRequest poll = dataQueue.poll();
                writeOtaPacket(poll.getCharacteristic(), poll.getData());
            } else {
                pendingData = null;
            }
        }
    }

    /**
     * Dispatches at once when no command is in flight, otherwise queues the command. Being
     * synchronized along with sendNextCommand, the check of currentCommandUuid and the dispatch
     * that sets it can't interleave with the queue being advanced.
     */
    @Override
    public synchronized void enqueue(OtaCommand otaCmd) {
        if (currentCommandUuid == null) {
            WspCommands.sendStepFour("直接开始命令 " + otaCmd.getUuid());
            dispatchCommand(otaCmd.getUuid(), otaCmd.getData(), otaCmd.getIndex());
        } else {
            WspCommands.sendStepFour("把命令加入队列 " + otaCmd.getUuid());
            commandQueue.offer(otaCmd);
        }
    }

    /**
     * Called by the completion callbacks. It starts the oldest queued command, or clears
     * currentCommandUuid so that the next enqueue dispatches directly.
     */
    public final synchronized void sendNextCommand() {
        if (!commandQueue.isEmpty()) {
            OtaCommand poll = commandQueue.poll();
            dispatchCommand(poll.getUuid(), poll.getData(), poll.getIndex());
        } else {
            currentCommandUuid = null;
        }
    }

    /**
     * 517 is the largest ATT MTU Android accepts, and the granted value arrives in onMtuChanged.
     * Before initCharacteristics or after resetCharacteristics, gatt is null and the call only
     * logs.
     */
    public void requestMtu() {
        BluetoothGatt gatt = this.gatt;
        if (gatt != null) {
            gatt.requestMtu(517);
        } else {
            WspCommands.sendStepTwo("otaGatt为null");
        }
    }

    /**
     * pendingData stays non-null until the write is acknowledged or fails. A failed write is logged
     * but never retried, and its request has already left dataQueue.
     */
    public final void writeOtaPacket(BluetoothGattCharacteristic chara, byte[] data) {
        boolean written;
        // A null payload leaves pendingData as it was, so no packet is marked in flight.
        if (data != null) pendingData = data;
        chara.setValue(data);
        written = write(chara);
        // Clearing pendingData on failure lets the next writeData or acknowledgement start another
        // packet at once.
        if (!written) {
            pendingData = null;
            WspCommands.sendStepFive("sendOTAData发送命令时失败 -> " + ByteUtils.bytesToString(data));
        }
    }

    /**
     * Picks the characteristic by UUID string and does one of three things: reads it, writes data
     * to it, or enables notification or indication. currentCommandUuid is set first, so the
     * command already counts as in flight when the operation starts. An operation that doesn't
     * start, or a UUID that isn't listed (default), clears it again. A command that did start ends
     * in the read, write or descriptor-write callback.
     */
    public final void dispatchCommand(String uuid, byte[] data, int index) {
        boolean success = false;
        currentCommandUuid = uuid;
        switch (uuid) {
            case "00002a9e-0000-1000-8000-00805f9b34fb":
                // Read commands ignore data.
                if (writeCharacteristic != null) success = read(writeCharacteristic);
                break;

            case "0000fff2-0000-1000-8000-00805f9b34fb":
                if (fff2Characteristic != null) {
                    fff2Characteristic.setValue(data);
                    success = write(fff2Characteristic);
                }
                break;

            case "0000ffe2-0000-1000-8000-00805f9b34fb":
                if (ffe2Characteristic != null) {
                    ffe2Characteristic.setValue(data);
                    success = write(ffe2Characteristic);
                }
                break;

            case "00002a80-0000-1000-8000-00805f9b34fb":
                if (statusCharacteristic != null) {
                    statusCharacteristic.setValue(data);
                    success = write(statusCharacteristic);
                }
                break;

            case "00002a9c-0000-1000-8000-00805f9b34fb":
                // Enabling an indication ignores data; the command ends in
                // onDescriptorWriteResult.
                if (ctrlCharacteristic != null) success = enableIndication(ctrlCharacteristic);
                break;

            case "00002a85-0000-1000-8000-00805f9b34fb":
                if (settingCharacteristic != null) {
                    settingCharacteristic.setValue(data);
                    success = write(settingCharacteristic);
                }
                break;

            case "00002a9d-0000-1000-8000-00805f9b34fb":
                // Uses notifications when the characteristic supports them, indications otherwise.
                if (notifySupported) success = enableNotification(notifyCharacteristic);
                else success = enableIndication(notifyCharacteristic);

                ((OtaListener) listener).onNotifyEnabled();
                break;

            case "00002a8c-0000-1000-8000-00805f9b34fb":
                if (dataCharacteristic != null) {
                    dataCharacteristic.setValue(data);
                    success = write(dataCharacteristic);
                }
                break;

            case "00002a2b-0000-1000-8000-00805f9b34fb":
                if (currentTimeCharacteristic != null) {
                    currentTimeCharacteristic.setValue(data);
                    success = write(currentTimeCharacteristic);
                }
                break;

            case "00002aff-0000-1000-8000-00805f9b34fb":
                // Only this case tells the listener about a write, using write's return value, so
                // the listener hears of the attempt before the acknowledgement.
                if (resultCharacteristic != null) {
                    resultCharacteristic.setValue(data);
                    success = write(resultCharacteristic);

                    ((OtaListener) listener).onWriteResult(success);
                }
                break;

            case "00002a9b-0000-1000-8000-00805f9b34fb":
                if (cmdCharacteristic != null) success = read(cmdCharacteristic);
                break;

            case "00002a8e-0000-1000-8000-00805f9b34fb":
                if (infoCharacteristic != null) {
                    infoCharacteristic.setValue(data);
                    success = write(infoCharacteristic);
                }
                break;

            case "00002a9f-0000-1000-8000-00805f9b34fb":
                if (controlCharacteristic != null) {
                    controlCharacteristic.setValue(data);
                    success = write(controlCharacteristic);
                }
                break;

            case "00002a25-0000-1000-8000-00805f9b34fb":
                if (serialCharacteristic != null) success = read(serialCharacteristic);
                break;

            default:
                break;
        }

        WspCommands.sendStepFour("sendResult=" + success);
        // A failed start leaves nothing in flight, so a later enqueue dispatches directly.
        if (!success) currentCommandUuid = null;
        // -1 keeps the previous pendingIndex, and the update happens even when the start failed.
        // Example: index 3 followed by -1 leaves pendingIndex at 3.
        if (-1 != index) pendingIndex = index;
    }

    /**
     * Maps one of the four OTA characteristic UUIDs to its handle. Any other UUID, or a handle
     * that was not found, only logs and drops the data.
     */
    public void writeData(UUID cmdUuid, byte[] data) {
        BluetoothGattCharacteristic chara = null;
        if (OtaUuids.CHARACTERISTIC_B.equals(cmdUuid)) chara = otaCharB;
        else if (OtaUuids.CHARACTERISTIC_C.equals(cmdUuid)) chara = otaCharC;
        else if (OtaUuids.CHARACTERISTIC_D.equals(cmdUuid)) chara = otaCharD;
        else if (OtaUuids.CHARACTERISTIC_E.equals(cmdUuid)) chara = otaCharE;

        if (chara != null) {
            OtaWriteRequest otaWriteRequest = new OtaWriteRequest();
            otaWriteRequest.setCharacteristic(chara);
            otaWriteRequest.setData(data);
            dataQueue.add(otaWriteRequest);
            // Sends at once if no packet is in flight; otherwise the request waits behind it.
            sendNextOtaPacket();
        } else {
            WspCommands.sendStepTwo("writeData发送命令时bgc为null");
        }
    }

    /**
     * Links the base class's GATT events to the controller's state: discovery fills the handles,
     * completions advance the two queues, and incoming values go to the listener.
     */
    public class OtaGattCallback extends BleGattCallback {

        private final BleOtaController controller;

        public OtaGattCallback(BleOtaController controller) {
            // BleGattCallback needs an enclosing BleBaseManager instance, and this qualified
            // superclass constructor call supplies controller as that instance.
            controller.super();
            this.controller = controller;
        }

        /**
         * Builds the characteristics to subscribe to in a fixed order, each marked for
         * notification or indication. Handles that were not resolved are left out, so the queue
         * can be empty.
         */
        @Override
        public Queue<CharacteristicWrapper> getNotifyQueue(BluetoothGatt gatt) {
            Queue<CharacteristicWrapper> queue = new LinkedList<>();

            if (controller.currentTimeCharacteristic != null) {
                queue.add(CharacteristicWrapper.forNotification(controller.currentTimeCharacteristic));
            }
            if (controller.controlCharacteristic != null) {
                queue.add(CharacteristicWrapper.forIndication(controller.controlCharacteristic));
            }

            // With an FFE0 service, fff1Characteristic is the same object as ffe1Characteristic,
            // so only ffe1 is added and nothing is subscribed twice.
            if (controller.ffe0Service != null) {
                if (controller.ffe1Characteristic != null) {
                    queue.add(CharacteristicWrapper.forNotification(controller.ffe1Characteristic));
                }
            } else {
                if (controller.fff1Characteristic != null) {
                    queue.add(CharacteristicWrapper.forNotification(controller.fff1Characteristic));
                }
                if (controller.ffe1Characteristic != null) {
                    queue.add(CharacteristicWrapper.forNotification(controller.ffe1Characteristic));
                }
            }

            if (controller.otaCharB != null) {
                queue.add(CharacteristicWrapper.forNotification(controller.otaCharB));
            }

            if (controller.otaCharC != null) {
                queue.add(CharacteristicWrapper.forNotification(controller.otaCharC));
            }

            if (controller.otaCharD != null) {
                queue.add(CharacteristicWrapper.forNotification(controller.otaCharD));
            }

            if (controller.otaCharE != null) {
                queue.add(CharacteristicWrapper.forNotification(controller.otaCharE));
            }

            return queue;
        }

        /**
         * Looks up each service, then its characteristics when the service is present. Returns
         * true only when all 14 handles checked at the end are non-null; resultCharacteristic,
         * serialCharacteristic and the OTA characteristics don't affect the result. Handles of an
         * absent service aren't assigned here and keep their earlier values.
         */
        @Override
        public boolean initCharacteristics(BluetoothGatt gatt) {
            boolean ok = true;
            controller.currentTimeService = gatt.getService(UUID.fromString("00001805-0000-1000-8000-00805f9b34fb"));
            controller.handleService(controller.currentTimeService);

            if (controller.currentTimeService != null) {
                controller.currentTimeCharacteristic = controller.currentTimeService.getCharacteristic(UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb"));
                controller.fff1Characteristic = controller.currentTimeService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                controller.fff2Characteristic = controller.currentTimeService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
            }

            controller.userDataService = gatt.getService(UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb"));
            controller.handleService(controller.userDataService);

            if (controller.userDataService != null) {
                controller.controlCharacteristic = controller.userDataService.getCharacteristic(UUID.fromString("00002a9f-0000-1000-8000-00805f9b34fb"));
                controller.dataCharacteristic = controller.userDataService.getCharacteristic(UUID.fromString("00002a8c-0000-1000-8000-00805f9b34fb"));
                controller.infoCharacteristic = controller.userDataService.getCharacteristic(UUID.fromString("00002a8e-0000-1000-8000-00805f9b34fb"));
                controller.settingCharacteristic = controller.userDataService.getCharacteristic(UUID.fromString("00002a85-0000-1000-8000-00805f9b34fb"));
                controller.statusCharacteristic = controller.userDataService.getCharacteristic(UUID.fromString("00002a80-0000-1000-8000-00805f9b34fb"));
                controller.resultCharacteristic = controller.userDataService.getCharacteristic(UUID.fromString("00002aff-0000-1000-8000-00805f9b34fb"));
            }

            controller.weightScaleService = gatt.getService(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"));
            controller.handleService(controller.weightScaleService);

            if (controller.weightScaleService != null) {
                controller.notifyCharacteristic = controller.weightScaleService.getCharacteristic(UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb"));

                if (controller.notifyCharacteristic != null) {
                    // Notification is preferred, and indication is the fallback when the notify
                    // bit is missing.
                    if ((controller.notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        WspCommands.sendStepOne("2A9D支持notify");
                        controller.notifySupported = true;
                    } else {
                        WspCommands.sendStepOne("2A9D不支持notify");
                        controller.notifySupported = false;
                    }
                }

                controller.writeCharacteristic = controller.weightScaleService.getCharacteristic(UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb"));
            }

            controller.bodyCompositionService = gatt.getService(UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb"));
            controller.handleService(controller.bodyCompositionService);

            if (controller.bodyCompositionService != null) {
                controller.ctrlCharacteristic = controller.bodyCompositionService.getCharacteristic(UUID.fromString("00002a9c-0000-1000-8000-00805f9b34fb"));
                controller.cmdCharacteristic = controller.bodyCompositionService.getCharacteristic(UUID.fromString("00002a9b-0000-1000-8000-00805f9b34fb"));
                // The FFE0 lookup below runs later, so its handles replace these when that service
                // exists.
                controller.ffe1Characteristic = controller.bodyCompositionService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                controller.ffe2Characteristic = controller.bodyCompositionService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
            }

            controller.deviceInfoService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
            controller.handleService(controller.deviceInfoService);

            if (controller.deviceInfoService != null) {
                controller.serialCharacteristic = controller.deviceInfoService.getCharacteristic(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
            }

            controller.ffe0Service = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            controller.handleService(controller.ffe0Service);

            if (controller.ffe0Service != null) {
                controller.ffe1Characteristic = controller.ffe0Service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                controller.ffe2Characteristic = controller.ffe0Service.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));

                // With an FFE0 service, FFE1/FFE2 also stand in for FFF1/FFF2.
                controller.fff1Characteristic = controller.ffe1Characteristic;
                controller.fff2Characteristic = controller.ffe2Characteristic;
            }

            // Stored before the OTA lookups; requestMtu depends on it.
            controller.gatt = gatt;

            UUID uuid = OtaUuids.SERVICE;
            BluetoothGattService service = gatt.getService(uuid);
            controller.handleService(service);
            controller.otaCharB = controller.findCharacteristic(gatt, uuid, OtaUuids.CHARACTERISTIC_B);
            controller.otaCharC = controller.findCharacteristic(gatt, uuid, OtaUuids.CHARACTERISTIC_C);
            controller.otaCharD = controller.findCharacteristic(gatt, uuid, OtaUuids.CHARACTERISTIC_D);
            controller.otaCharE = controller.findCharacteristic(gatt, uuid, OtaUuids.CHARACTERISTIC_E);

            // OTA readiness is reported apart from the return value, so OTA can be ready while ok
            // is false, or the other way round.
            boolean ready =
                    controller.otaCharB != null
                            && controller.otaCharC != null
                            && controller.otaCharD != null
                            && controller.otaCharE != null;
            ((OtaListener) controller.listener).onReadyChanged(ready);

            // Any one of these 14 missing handles makes the result false.
            if (controller.currentTimeCharacteristic == null
                    || controller.controlCharacteristic == null
                    || controller.dataCharacteristic == null
                    || controller.infoCharacteristic == null
                    || controller.settingCharacteristic == null
                    || controller.statusCharacteristic == null
                    || controller.notifyCharacteristic == null
                    || controller.writeCharacteristic == null
                    || controller.ctrlCharacteristic == null
                    || controller.cmdCharacteristic == null
                    || controller.fff2Characteristic == null
                    || controller.fff1Characteristic == null
                    || controller.ffe1Characteristic == null
                    || controller.ffe2Characteristic == null) ok = false;

            return ok;

        }

        @Override
        public void onCharacteristicChange(BluetoothGatt gatt, BluetoothGattCharacteristic chara) {
            // Incoming values don't advance the command queue; only read, write and descriptor
            // completions do.
            super.onCharacteristicChange(gatt, chara);

            ((OtaListener) controller.listener).onDataReceived(chara, controller.pendingIndex);
        }

        @Override
        public void onCharacteristicUpdate(BluetoothGatt gatt, BluetoothGattCharacteristic chara) {
            super.onCharacteristicUpdate(gatt, chara);

            ((OtaListener) controller.listener).onDataReceived(chara, controller.pendingIndex);
        }

        @Override
        public void onCharacteristicReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic chara) {
            // A read completion ends the current command: the listener sees the value first, then
            // the next command starts.
            super.onCharacteristicReadResult(gatt, chara);

            ((OtaListener) controller.listener).onDataReceived(chara, controller.pendingIndex);

            controller.sendNextCommand();
        }

        /**
         * A write acknowledgement on an OTA characteristic releases the in-flight packet; any other
         * advances the command queue. Then the listener is told, then the next OTA packet goes out.
         */
        @Override
        public void onCharacteristicWriteResult(BluetoothGatt gatt, BluetoothGattCharacteristic chara) {
            WspCommands.sendStepFour("准备因为写入数据的结果继续队列");
            UUID charaUuid = chara.getUuid();
            if (OtaUuids.CHARACTERISTIC_B.equals(charaUuid)
                    || OtaUuids.CHARACTERISTIC_C.equals(charaUuid)
                    || OtaUuids.CHARACTERISTIC_D.equals(charaUuid)
                    || OtaUuids.CHARACTERISTIC_E.equals(charaUuid)) {
                controller.pendingData = null;
            } else {
                controller.sendNextCommand();
            }

            ((OtaListener) controller.listener).onWriteComplete(gatt, chara);
            // Runs after either branch. After a command write it just tries the OTA stream again,
            // which sends nothing while a packet is in flight.
            controller.sendNextOtaPacket();
        }

        @Override
        public void onDescriptorWriteResult(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            WspCommands.sendStepFour("准备因为使能成功的结果继续队列");
            // Enabling a notification or indication ends the current command.
            controller.sendNextCommand();
        }

        /**
         * Only the characteristics, gatt and the in-flight marks are cleared. The service fields,
         * notifySupported, pendingIndex, packetSize and both queues keep their values.
         */
        @Override
        public void resetCharacteristics() {
            controller.ctrlCharacteristic = null;
            controller.controlCharacteristic = null;
            controller.dataCharacteristic = null;
            controller.infoCharacteristic = null;
            controller.writeCharacteristic = null;
            controller.statusCharacteristic = null;
            controller.notifyCharacteristic = null;
            controller.otaCharB = null;
            controller.currentTimeCharacteristic = null;
            controller.cmdCharacteristic = null;
            controller.ffe1Characteristic = null;
            controller.fff1Characteristic = null;
            controller.ffe2Characteristic = null;
            controller.serialCharacteristic = null;
            controller.otaCharE = null;
            controller.otaCharD = null;
            controller.otaCharC = null;
            controller.fff2Characteristic = null;
            controller.settingCharacteristic = null;
            controller.resultCharacteristic = null;
            controller.gatt = null;
            controller.currentCommandUuid = null;
            // Clearing both in-flight marks lets the first enqueue or writeData after a reconnect
            // start at once.
            controller.pendingData = null;
        }

        /**
         * Example: a granted MTU of 517 gives 514-byte packets, and 247 gives 244.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Packet size follows the negotiated MTU, 20 bytes when the request failed.
            controller.packetSize = status == BluetoothGatt.GATT_SUCCESS ? mtu - 3 : 20;

            ((OtaListener) controller.listener).onPacketSizeChanged(controller.packetSize);
        }

    }
}
