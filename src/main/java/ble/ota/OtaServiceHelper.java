package ble.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import ble.protocol.FirmwareUploader;
import ble.protocol.ProtocolListener;

import com.qingniu.scale.model.BleScale;

import java.util.UUID;

/**
 * Runs one firmware upload: a BleOtaController connection to the scale carries FirmwareUploader's
 * packets, and the scale's replies and write completions go back to the uploader. Once the OTA
 * characteristics are subscribed and the MTU is raised, the packet size it gives starts the upload.
 */
public class OtaServiceHelper implements BleOtaController.OtaListener, ProtocolListener {
    private static OtaServiceHelper running;

    public final BleOtaController controller;
    public final FirmwareUploader uploader;
    private boolean otaReady;
    private boolean packetSizeKnown;
    /** Last progress reported by the uploader (100 once the end marker is sent); -1 before any. */
    public volatile int progress = -1;
    /** Set when the scale has no OTA characteristics, or refused a chunk and the upload stopped. */
    public volatile boolean failed;

    private OtaServiceHelper(Context context, BleScale scale, byte[] firmware) {
        controller = new BleOtaController(context);
        controller.listener = this;
        uploader = new FirmwareUploader(scale, firmware, this);
    }

    public static OtaServiceHelper start(Context context, BluetoothDevice device, BleScale scale, byte[] firmware) {
        stop(context);
        running = new OtaServiceHelper(context, scale, firmware);
        running.controller.connect(device);
        return running;
    }

    public static void stop(Context context) {
        if (running != null) {
            running.controller.disconnect();
            running.uploader.release();
            running = null;
        }
    }

    @Override
    public void onInitialized(boolean ok) {
        // ok also covers the scale's other services; an OTA-only scale still uploads.
        if (!otaReady) {
            failed = true;
            return;
        }
        controller.requestMtu();
    }

    @Override
    public void onReadyChanged(boolean ready) {
        otaReady = ready;
        if (ready && packetSizeKnown) {
            uploader.sendFileLength();
        }
    }

    @Override
    public void onPacketSizeChanged(int size) {
        uploader.setChunkSize(size);
        packetSizeKnown = true;
        if (otaReady) {
            uploader.sendFileLength();
        }
    }

    @Override
    public void onDataReceived(BluetoothGattCharacteristic characteristic, int index) {
        uploader.onDataReceived(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onWriteComplete(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        uploader.onCharacteristicWrite(gatt, characteristic);
    }

    @Override
    public void onNotifyEnabled() {
    }

    @Override
    public void onWriteResult(boolean success) {
    }

    @Override
    public void writeCharacteristic(UUID characteristicUuid, byte[] data) {
        controller.writeData(characteristicUuid, data);
    }

    @Override
    public void onProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void onSessionEnd() {
        // The session also ends after the end marker, once progress is 100.
        failed = progress != 100;
    }

    @Override
    public void onSessionStart() {
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void onPacketSent() {
    }
}
