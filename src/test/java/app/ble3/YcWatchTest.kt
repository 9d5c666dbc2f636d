/*
 * Tests a watch that uses framed commands over a BE94 service, with BleHost scanning, connecting
 * and feeding indications. A frame is a two-byte command, a little-endian total length, a body and
 * a CRC-16 sent high byte first; frame() builds what the watch sends and written() reads what the
 * app last wrote. The tests cover connecting with indications on, a queue that sends one command
 * at a time and moves on at a reply or timeout, the dropping of broken frames, and an ECG block
 * joined from pieces.
 */
package app.ble3

import advertising.Result
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.os.Looper
import app.ble.BleDevice
import app.ble.BleHost
import app.connection.ConnectionController
import app.core.CmdTask
import ble.device.YcDevice
import constants.BleEvent
import constants.DeviceState
import constants.LinkStatus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import q9.ByteUtil
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class YcWatchTest {
    private val service = "be940000-7333-be46-b7ae-689e71722bd5"
    private val command = "be940001-7333-be46-b7ae-689e71722bd5"
    private val bulkOut = "be940003-7333-be46-b7ae-689e71722bd5"

    @Before
    fun loadTheWatchType() {
        BleHost.start()
        YcDevice.instance
    }

    @After
    fun forgetTheWatches() = BleHost.forgetDevices()

    private fun connectWatch(mac: String): Pair<BleDevice, BluetoothGatt> {
        val device = BleHost.scan("Yc-0001", mac)!!
        val gatt = BleHost.connect(device, BleHost.service(service, command to (PROPERTY_WRITE or PROPERTY_INDICATE),
            "be940002-7333-be46-b7ae-689e71722bd5" to PROPERTY_WRITE_NO_RESPONSE, bulkOut to PROPERTY_INDICATE))
        // Connecting posts link events; clearing them leaves only what each test itself causes.
        BleHost.posted.clear()
        return device to gatt
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** What the watch sends: group and command, the frame's length (LE), body, CRC-16 high byte first. */
    private fun frame(cmd: Int, body: ByteArray): ByteArray {
        // The length counts the whole frame, four head bytes plus body plus two CRC bytes, so a
        // 3-byte body gives 9, written low byte then high.
        val head = bytes(cmd shr 8, cmd, body.size + 6, (body.size + 6) shr 8) + body
        val crc = ByteUtil.crc16(head, head.size)
        return head + bytes(crc shr 8, crc)
    }

    private fun written(gatt: BluetoothGatt) = shadowOf(gatt).latestWrittenBytes

    @Test
    fun watchIsConnectedThroughTheFacadeWithItsIndicationsOn() {
        val device = BleHost.scan("Yc-0001", "00:11:22:33:66:01")!!
        val gatt = BleHost.connect(device, BleHost.service(service, command to (PROPERTY_WRITE or PROPERTY_INDICATE),
            bulkOut to PROPERTY_INDICATE))

        // Linking posts linked and then rwIsOk, in that order.
        assertEquals(listOf(LinkStatus.linked, LinkStatus.rwIsOk),
            BleHost.posted(BleEvent.deviceLink).map { (it as Result.WriteResult).config })
        for (id in listOf(command, bulkOut)) {
            val cccd = gatt.getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(id))
                .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
            // Both indicating characteristics have their configuration descriptor set to
            // indications, not notifications.
            assertArrayEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, cccd.value)
        }
        assertSame(device, YcDevice.instance.device)
        assertTrue(ConnectionFacade.getInstance().manager.connected)
    }

    @Test
    fun queuedCommandIsFramedAndTheNextWaitsForItsAcknowledgement() {
        val (_, gatt) = connectWatch("00:11:22:33:66:02")
        val controller = ConnectionFacade.getInstance().manager.controller
        // Two tasks are queued, but only the first is written until its reply arrives.
        controller.addTask(CmdTask(0, 0x0300, bytes(1)))
        controller.addTask(CmdTask(0, 0x0200, ByteArray(0)))
        // 0x0300 with body 01 goes out as 03 00, the length 7 (1 + 6) as 07 00, the body, then two
        // CRC bytes.
        assertArrayEquals(bytes(0x03, 0x00, 0x07, 0x00, 0x01, 0x6A, 0x6F), written(gatt))

        BleHost.notify(gatt, service, command, frame(0x0300, bytes(0)))
        assertArrayEquals(bytes(0x02, 0x00, 0x06, 0x00, 0xC3, 0x0E), written(gatt))

        BleHost.notify(gatt, service, command, frame(0x0200, bytes(1, 2, 3)))
        assertTrue(controller.tasks.isEmpty())
        // Each completing reply's body is posted as testHistory, as a list of unsigned byte
        // values.
        assertEquals(listOf(listOf(0), listOf(1, 2, 3)),
            BleHost.posted(BleEvent.testHistory).map { (it as Result.DiscoverResult).characteristics })

        // A reply that does not complete its command leaves it under the timeout, which drops it.
        controller.addTask(CmdTask(0, 0x0305, ByteArray(0)))
        controller.addTask(CmdTask(0, 0x0200, ByteArray(0)))
        BleHost.notify(gatt, service, command, frame(0x0305, bytes(0)))
        // Only the main looper is advanced here, by exactly TIMEOUT_MS, which is enough for the
        // timeout to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConnectionController.TIMEOUT_MS))
        assertEquals(listOf(0x0200), controller.tasks.map { it.cmdId })

        // The personal-information reply completes its own command only, and is read once.
        BleHost.notify(gatt, service, command, frame(0x0200, bytes(0)))
        controller.addTask(CmdTask(0, 0x0223, ByteArray(0)))
        controller.addTask(CmdTask(0, 0x0200, ByteArray(0)))
        BleHost.posted.clear()
        BleHost.notify(gatt, service, command, frame(0x0223, bytes(7)))
        assertEquals(listOf(0x0200), controller.tasks.map { it.cmdId })
        assertEquals(listOf(listOf(7)), BleHost.posted(BleEvent.testHistory).map { (it as Result.DiscoverResult).characteristics })
    }

    @Test
    fun receivedFrameReachesItsListenerWhileShortOrMislengthedOnesAreDroppedAndDeviceErrorsTold() {
        val (device, gatt) = connectWatch("00:11:22:33:66:03")

        BleHost.notify(gatt, service, command, frame(0x0600, bytes(1, 2, 3)))
        // A 0x0600 frame yields exactly one deviceData result carrying the device, countDown and a
        // map whose dataType is the command as a number (0x0600 = 1536).
        val reading = BleHost.posted(BleEvent.deviceData).single() as Result.ValueResult
        assertSame(device, reading.device)
        assertEquals(DeviceState.countDown, reading.config)
        assertEquals(mapOf("code" to 0, "dataType" to 1536, "data" to listOf(1, 2, 3)), reading.value)

        BleHost.posted.clear()
        // Five bytes only: the length field says 5, fewer than a frame's four head bytes plus two
        // CRC bytes.
        BleHost.notify(gatt, service, command, bytes(0x06, 0x00, 0x05, 0x00, 0x01))
        // Raising byte 2 turns the length from 9 to 10 while the frame stays 9 bytes long.
        BleHost.notify(gatt, service, command, frame(0x0600, bytes(1, 2, 3)).also { it[2]++ })
        // An ECG reply (06 06) is no heart-rate reading, which the app has no other use for.
        BleHost.notify(gatt, service, command, frame(0x0606, bytes(1, 2, 3)))
        assertTrue(BleHost.posted.isEmpty())

        // The watch refuses a frame whose CRC it found wrong.
        BleHost.notify(gatt, service, command, frame(0x0200, bytes(0xFF)))
        val refusal = BleHost.posted(BleEvent.deviceData).single() as Result.ValueResult
        assertEquals(DeviceState.error, refusal.config)
        // The refusal's code is the string "255", matching the body byte 0xFF, whereas a good
        // reading's code is the integer 0.
        assertEquals("255", (refusal.value as Map<*, *>)["code"])
    }

    @Test
    fun ecgBlockSentInPiecesIsJoinedCheckedAndAcknowledged() {
        val (_, gatt) = connectWatch("00:11:22:33:66:04")
        // Start frame of the block: command 0x0502 with a ten-byte body of zeros.
        val start = frame(0x0502, ByteArray(10))
        val samples = ByteArray(1700) { (it * 7).toByte() }
        BleHost.notify(gatt, service, bulkOut, start)
        // Each frame comes in notifications of the link's 509 bytes: the 606-byte one in two, the 1106-byte one in three.
        for (part in listOf(samples.copyOfRange(0, 600), samples.copyOfRange(600, 1700))) {
            val payload = frame(0x0511, part)
            for (at in payload.indices step 509) BleHost.notify(gatt, service, bulkOut, payload.copyOfRange(at, minOf(at + 509, payload.size)))
        }
        val crc = ByteUtil.crc16(samples, samples.size)
        // End frame: 01 00, the block length 1700 little-endian (A4 06), then the samples' CRC low
        // byte first, unlike a frame's own CRC.
        BleHost.notify(gatt, service, bulkOut, frame(0x0580, bytes(1, 0, 1700 and 0xFF, 1700 shr 8, crc, crc shr 8)))

        assertArrayEquals(bytes(0x05, 0x80, 0x07, 0x00, 0x00, 0x6A, 0xF3), written(gatt))
        val block = BleHost.posted(BleEvent.testHistory).single() as Result.DiscoverResult
        // The posted block equals the 1700 samples joined across both 0x0511 frames and all their
        // pieces.
        assertEquals(samples.map { it.toInt() and 0xFF }, block.characteristics)

        BleHost.posted.clear()
        BleHost.notify(gatt, service, bulkOut, start)
        BleHost.notify(gatt, service, bulkOut, frame(0x0511, bytes(1, 2, 3)))
        // This end frame starts with 2 and claims 3 bytes with both CRC bytes zero.
        BleHost.notify(gatt, service, bulkOut, frame(0x0580, bytes(2, 0, 3, 0, 0, 0)))
        // That block is answered with status 04, and nothing is posted.
        assertArrayEquals(bytes(0x05, 0x80, 0x07, 0x00, 0x04, 0x2A, 0x77), written(gatt))
        assertTrue(BleHost.posted(BleEvent.testHistory).isEmpty())
    }
}
