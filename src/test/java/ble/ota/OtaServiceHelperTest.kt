/*
 * Runs a firmware upload through OtaServiceHelper against a scale faked with Robolectric's GATT
 * shadow. upload() starts the helper, which opens one GATT, and gives it a service with the four
 * OTA characteristics. It then puts FakeScale between the shadow and the helper's callback and
 * brings the link up. The shadow's events then pass through FakeScale, which records every write
 * and answers from its single thread. The test waits, by polling with a 10-second limit, for the
 * state the test names, and then stops the session. One test rebuilds the file from the recorded
 * packets, checking headers and CRCs; the other refuses a chunk and expects failure.
 */
package ble.ota

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.qingniu.scale.model.BleScale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import packet.PageTransfer
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class OtaServiceHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every upload targets this remote device by address.
     */
    private val device = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")

    /**
     * The scale's side, put between Robolectric's GATT and the app's callback: the link coming up, write
     * completions and replies come from one other thread, as from a real stack. As after a radio round
     * trip, a completion that hands on the next packet comes once the write call that caused it has
     * returned: the file length is written on that thread (the link's set-up), data packets under the
     * uploader's lock, which the completion waits for. A file length on CONTROL is accepted, the last
     * packet of each chunk on DATA is answered with [chunk LE16][status LE16].
     */
    private class FakeScale(val host: BluetoothGattCallback, val chunkStatus: Int) : BluetoothGattCallback() {
        // Every write in arrival order, as UUID and a copy of its bytes; read from the test thread
        // while the stack thread adds.
        val writes = CopyOnWriteArrayList<Pair<UUID, ByteArray>>()
        private val stack = Executors.newSingleThreadExecutor()

        private fun reply(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray) {
            c.value = value
            host.onCharacteristicChanged(gatt, c)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            // Copied because reply() below overwrites the same characteristic's value.
            val bytes = c.value.clone()
            writes += c.uuid to bytes
            stack.execute {
                host.onCharacteristicWrite(gatt, c, status)
                // A CONTROL write whose first byte is 1 (the file-length message) gets the fixed
                // acceptance reply.
                if (c.uuid == OtaUuids.CONTROL && bytes[0].toInt() == 1) reply(gatt, c, byteArrayOf(3, 0, 1, 0, 0, 0))
                // Only a packet with -1 in its index byte, the last of a chunk, is answered,
                // echoing its first two bytes as the chunk number.
                if (c.uuid == OtaUuids.DATA && bytes[2].toInt() == -1) reply(gatt, c, byteArrayOf(bytes[0], bytes[1], chunkStatus.toByte(), 0))
            }
        }

        // Brought up on the stack thread, like the later completions.
        fun connect(gatt: BluetoothGatt) = stack.execute { host.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED) }

        // These three are forwarded at once, on the caller's thread.
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = host.onServicesDiscovered(gatt, status)
        override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = host.onDescriptorWrite(gatt, d, status)
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = host.onMtuChanged(gatt, mtu, status)
    }

    /** Runs an upload until over (the state the test asserts) holds, then ends the session. */
    private fun upload(firmware: ByteArray, chunkStatus: Int, over: (OtaServiceHelper, FakeScale) -> Boolean): Pair<OtaServiceHelper, FakeScale> {
        val helper = OtaServiceHelper.start(context, device, BleScale(device.address, 1), firmware)
        // start() must have opened exactly one GATT for the device.
        val gatt = shadowOf(device).bluetoothGatts.single()
        val shadowGatt = shadowOf(gatt)
        val service = BluetoothGattService(OtaUuids.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        for (uuid in listOf(OtaUuids.DATA, OtaUuids.AUX, OtaUuids.CONTROL, OtaUuids.EXTRA)) {
            val c = BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE)
            c.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
            service.addCharacteristic(c)
            // Lets the helper's request to turn on notifications succeed on the shadow.
            shadowGatt.allowCharacteristicNotification(c)
        }
        shadowGatt.addDiscoverableService(service)
        val scale = FakeScale(shadowGatt.gattCallback, chunkStatus)
        // Must come after start() has given the shadow the helper's callback, and before connect,
        // so that every event passes FakeScale.
        shadowGatt.setGattCallback(scale)
        scale.connect(gatt)
        val deadline = System.currentTimeMillis() + 10_000
        while (!over(helper, scale)) {
            // The failure message shows how far the upload got.
            check(System.currentTimeMillis() < deadline) { "upload stalled: progress ${helper.progress}, ${scale.writes.size} writes" }
            Thread.sleep(10)
        }
        // Stopped before asserting, so no more writes arrive while the lists are read.
        OtaServiceHelper.stop(context)
        return helper to scale
    }

    @Test
    fun firmwareIsSentInAcknowledgedChunksOfMtuSizedPacketsThenEnded() {
        val firmware = ByteArray(10_000) { (it * 7).toByte() }
        // Finished once a CONTROL write starts with 2, the end marker.
        val (helper, scale) = upload(firmware, chunkStatus = 0) { _, fake -> fake.writes.any { it.first == OtaUuids.CONTROL && it.second[0].toInt() == 2 } }
        assertEquals(100, helper.progress)
        assertFalse(helper.failed)

        val control = scale.writes.filter { it.first == OtaUuids.CONTROL }.map { it.second }
        assertArrayEquals(byteArrayOf(1, 0, 0x10, 0x27, 0, 0), control.first().copyOf(6))            // type 1, length 10000 LE
        // The message's CRC over its first 18 bytes sits in bytes 18 and 19, low byte first.
        assertEquals(PageTransfer.crc16Range(control.first(), 0, 18), (control.first()[18].toInt() and 0xFF) or (control.first()[19].toInt() and 0xFF shl 8))
        assertEquals(2, control.last()[0].toInt())                                                    // end marker

        // MTU 517 leaves 514-byte packets: 3 header bytes, 511 of firmware, the chunk's CRC on its last.
        val data = scale.writes.filter { it.first == OtaUuids.DATA }.map { it.second }
        // With 511 firmware bytes to a full packet, this count means two large chunks of 9 packets
        // and a shorter last one of 4.
        assertEquals(9 + 9 + 4, data.size)
        // groupBy keeps the order in which keys are first met, so the chunks are rebuilt in
        // sending order.
        val chunks = data.groupBy { it[0].toInt() }
        assertEquals(setOf(0, 1, 2), chunks.keys)
        val joined = ByteArrayOutputStream()
        for ((_, packets) in chunks) {
            val body = ByteArrayOutputStream()
            packets.forEachIndexed { i, p ->
                val last = i == packets.lastIndex
                assertEquals(if (last) -1 else i, p[2].toInt())
                // Drops the 3 header bytes, and on a chunk's last packet also the 2 CRC bytes.
                body.write(p, 3, p.size - 3 - if (last) 2 else 0)
            }
            val crc = PageTransfer.crc16(body.toByteArray())
            // The chunk's last two bytes hold the CRC of its firmware bytes, low byte first.
            assertEquals(crc, (packets.last()[packets.last().size - 2].toInt() and 0xFF) or (packets.last().last().toInt() and 0xFF shl 8))
            joined.write(body.toByteArray())
        }
        assertArrayEquals(firmware, joined.toByteArray())
    }

    @Test
    fun aRefusedChunkEndsTheSessionWithoutTheEndMarker() {
        // Any status other than 0 refuses a chunk; the upload ends once failed is set.
        val (helper, scale) = upload(ByteArray(5_000), chunkStatus = 1) { running, _ -> running.failed }
        assertTrue(helper.failed)
        // The only CONTROL message is the opening one (type 1); no end marker follows.
        assertEquals(listOf(1), scale.writes.filter { it.first == OtaUuids.CONTROL }.map { it.second[0].toInt() })
        // The first chunk's 9 packets are sent, and nothing after the refusal.
        assertEquals(9, scale.writes.count { it.first == OtaUuids.DATA })
    }
}
