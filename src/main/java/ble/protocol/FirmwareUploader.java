/*
 * Uploads a firmware image to the device over GATT. The constructor splits the image into
 * 4096-byte chunks. sendFileLength announces the total size on the control characteristic. A
 * control reply with id 3, mode 1 and code 0 starts sendChunks on a background thread. Each chunk
 * is cut into packets of chunkSize - 3 bytes; every write waits for its write-completion signal,
 * and each chunk then waits for a matching reply queued from the data characteristic before the
 * next chunk goes out. setChunkSize must run before the upload starts, because the packet buffer
 * is sized from it.
 */
package ble.protocol;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import ble.base.BaseUploader;

import ble.ota.OtaUuids;

import com.qingniu.scale.model.BleScale;

import packet.PageTransfer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class FirmwareUploader extends BaseUploader implements GattCallback {
    public ArrayList chunks; // collection of chunks
    public byte[] data;// firmware data
    public ReentrantLock lock;
    public Condition ackCondition;// signalled when a data packet write completes
    /**
     * Filled from the notification thread by onDataReceived and drained by awaitAck on the upload
     * thread, one reply per chunk.
     */
    public LinkedBlockingQueue responseQueue;// responses received on the data characteristic
    public int chunkSize; // packet size in bytes
    public ProtocolListener listener;

    @Override
    public void onDataReceived(UUID characteristic, byte[] data) {
        if (OtaUuids.DATA.equals(characteristic)) {
            responseQueue.add(data);
        } else if (OtaUuids.AUX.equals(characteristic)) {

        } else if (OtaUuids.CONTROL.equals(characteristic)) {
            handleControl(data);
        } else if (OtaUuids.EXTRA.equals(characteristic)) {

        }
    }

    @Override
    public void onValuesReceived(UUID uuid, double firstValue, int firstType, double secondValue, int secondType) {

    }

    @Override
    public void onCharacteristicChanged(UUID characteristic, byte[] data) {
        onDataReceived(characteristic, data);
    }

    public FirmwareUploader(BleScale bleScale, byte[] data, ProtocolListener listener) {
        super(bleScale, null, listener);
        lock = new ReentrantLock();
        ackCondition = lock.newCondition();
        responseQueue = new LinkedBlockingQueue<>();
        chunks = new ArrayList();
        this.data = data;
        this.listener = listener;
        splitData();
    }

    public final void splitData() {
        chunks.clear();
        try {
            InputStream oidInputStream = new ByteArrayInputStream(data);
            // Full reads return 4096 bytes until the tail, so 10000 bytes give chunks of 4096,
            // 4096 and 1808. Empty data gives no chunks, and the upload goes straight to the end
            // marker.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = oidInputStream.read(buffer)) != -1) {
                byte[] chunk = Arrays.copyOf(buffer, read);
                chunks.add(chunk);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void handleControl(byte[] data) {
        // Fields are 16-bit little-endian values at bytes 0, 2 and 4. For example, 03 00 01 00 00
        // 00 gives id 3, mode 1, code 0 and starts the upload.
        int firstId = ((data[0] & 0xFF) | ((data[1] << 8) & 0xFF00));
        if (firstId == 3){
            int mode = ((data[2] & 0xFF) | ((data[3] << 8) & 0xFF00));
            int mainCode = ((data[4] & 0xFF) | ((data[5] << 8) & 0xFF00));
            switch (mode) {
                case 1:
                    startUpload(mainCode);
                    break;
                case 2:
                    handleError(mainCode);
                    break;
                default:
                    break;
            }
        }
    }

    public final void handleError(int code) {
    }

    public final void startUpload(int code) {
        if (code == 0) {
            // The upload blocks on locks and the queue, so it runs on its own thread rather than
            // the callback thread that delivered the control reply. shutdown still lets the queued
            // task finish.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                public void run() {
                    try {
                        FirmwareUploader.upload(FirmwareUploader.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            executor.shutdown();

        }
    }

    public final byte[] buildPacket(int type, byte[] data) {
        // Control packets are always 20 bytes: the type at 0–1 (little-endian), up to 16 data
        // bytes from offset 2, and a CRC16 of bytes 0–17 at 18–19.
        byte[] packet = new byte[20];
        packet[0] = (byte) (type & 0xFF);
        packet[1] = (byte) ((type >> 8) & 0xFF);
        System.arraycopy(data, 0, packet, 2, data.length);
        int utf8Length = PageTransfer.crc16Range(packet, 0, 18);
        packet[18] = (byte) (utf8Length & 0xFF);
        packet[19] = (byte) ((utf8Length >> 8) & 0xFF);
        return packet;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        UUID characteristicUuid = characteristic.getUuid();
        if (OtaUuids.DATA.equals(characteristicUuid)) {
            signalAck();
        }
    }

    public final void signalAck() {
        lock.lock();
        ackCondition.signal();
        lock.unlock();
    }

    public final boolean awaitAck(int index) {
        boolean success = false;
        try {
            // Blocks until a reply arrives. Bytes 0–1 must equal the chunk index and bytes 2–3
            // must be zero; an interrupt counts as failure.
            byte[] response = (byte[]) responseQueue.take();
            int firstId = ((response[0] & 0xFF) | ((response[1] << 8) & 0xFF00));
            if (firstId != index) {
                return false;
            }
            int secondId = ((response[2] & 0xFF) | ((response[3] << 8) & 0xFF00));
            return secondId == 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public void setChunkSize(int size) {
        this.chunkSize = size;
    }

    public final void sendEndMarker() {
        byte[] endMarker = buildPacket(2, new byte[0]);
        // Final packet
        listener.onProgress(100);
        listener.onSessionEnd();
        listener.writeCharacteristic(OtaUuids.CONTROL, endMarker);
    }

    public final boolean sendPacket(byte[] chunk, int chunkLength, int counter, int flag, int utf8Length) {
        // The lock is taken before the write, so signalAck cannot signal until await has released
        // it, and the completion signal is not lost.
        lock.lock();
        int packetSize = chunkLength + 3;
        if (flag == -1){
            // Packets carry the chunk index at bytes 0–1 and the flag at byte 2. A last packet
            // (flag -1) also has the chunk's CRC16 appended, so a 16-byte tail becomes 21 bytes.
            packetSize +=2;
        }
        byte[] packet = new byte[packetSize];
        packet[0] = (byte) (counter & 0xFF);
        packet[1] = (byte) ((counter >> 8) & 0xFF);
        packet[2] = (byte) flag;
        System.arraycopy(chunk, 0, packet, 3, chunkLength);
        if (flag == -1){
            packet[packetSize - 2] = (byte) (utf8Length & 0xFF);
            packet[packetSize - 1] = (byte) ((utf8Length >> 8) & 0xFF);
        }
        listener.writeCharacteristic(OtaUuids.DATA, packet);
        boolean result = false;
        try {
            ackCondition.await();
            result = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        lock.unlock();
        return result;
    }

    public final void sendChunks() throws IOException {
        int counter = 0;
        byte[] chunkData;
        ByteArrayInputStream inputStream;
        // With chunkSize 20, each read takes 17 bytes, so a 4096-byte chunk is sent as 240 packets
        // with flags 0 to 239 and a final 16-byte packet.
        int packetSize = chunkSize - 3;
        int packetCount = chunks.size();
        byte[] packet = new byte[packetSize];
        while (counter < packetCount) {
            chunkData = (byte[]) chunks.get(counter);
            inputStream = new ByteArrayInputStream(chunkData);
            int flag = 0;
            int chunkLength;
            while ((chunkLength = inputStream.read(packet)) != -1) {
                int utf8Length = 0;
                int currentFlag = flag;
                // When the stream is exhausted after this read, the packet is the chunk's last one
                // and is marked -1 with a CRC16 over the whole chunk.
                if (inputStream.available() == 0) {
                    utf8Length = PageTransfer.crc16(chunkData);
                    currentFlag = -1;
                }
                sendPacket(packet, chunkLength, counter, currentFlag, utf8Length);
                flag++;
                listener.onPacketSent();
            }
            // Any mismatched or failed reply ends the session without sending the end marker.
            if (!awaitAck(counter)) {
                listener.onSessionEnd();
                return;
            }
            // The index is read before it is incremented, so with 10 chunks progress runs 0 to 90.
            // The end marker reports 100.
            listener.onProgress(counter * 100 / packetCount);
            counter++;
        }
        sendEndMarker();
    }

    @Override
    public void sendFileLength() {
        int size = data.length;
        // The size is encoded as 4 little-endian bytes, so 70000 (0x11170) becomes 70 11 01 00.
        byte[] fileLength = new byte[]{
                (byte) (size & 0xFF),
                (byte) ((size >> 8) & 0xFF),
                (byte) ((size >> 16) & 0xFF),
                (byte) ((size >> 24) & 0xFF)
        };
        byte[] packet = buildPacket(1, fileLength);
        listener.onUploadStart();
        listener.writeCharacteristic(OtaUuids.CONTROL, packet);
    }

    @Override
    public void release() {
    }

    public static void upload(FirmwareUploader instance) throws IOException {
        instance.sendChunks();
    }
}
