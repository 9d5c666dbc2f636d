/*
 * Robolectric test of the ECG path: a device is scanned, connected through the BleHost test
 * double, and its notification frames become readings posted as BleEvent.deviceData. frame builds
 * the device's bracketed little-endian packets and can skew the checksum. samples builds the
 * measurement parameter. The test feeds a frame with a bad checksum, a whole frame, and a frame
 * split across two notifications whose last chunk also carries the start of the next packet. It
 * then checks that each good frame is decoded exactly once.
 */
package ecg.measure

import advertising.Result
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import app.ble.BleHost
import constants.BleEvent
import constants.DeviceState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class EcgMeasureTest {
    private val service = "01ff0100-ba5e-f4ee-5ca1-eb1e5e4b1ce1"
    private val channel = "01ff0101-ba5e-f4ee-5ca1-eb1e5e4b1ce1"

    @Before
    fun loadTheEcgType() {
        BleHost.start()
        // Referencing INSTANCE loads and initialises the profile class before any device is
        // scanned.
        EcgBleProfile.INSTANCE
    }

    /** '[' cmd seq length state param checksum ']', the checksum being the 16-bit sum from cmd to the end of param. */
    private fun frame(seq: Int, state: Int, param: ByteArray, checksumDelta: Int = 0): ByteArray {
        // The 8 fixed bytes are cmd 34 (1), seq (4), length (2) and state (1). The length field
        // counts the whole packet: 12 plus the parameter, since the two brackets and the checksum
        // add 4. A 261-byte parameter therefore gives 273.
        val body = ByteBuffer.allocate(8 + param.size).order(ByteOrder.LITTLE_ENDIAN)
            .put(34).putInt(seq).putShort((12 + param.size).toShort()).put(state.toByte()).put(param).array()
        // Bytes are summed unsigned, and checksumDelta shifts the sum so a frame can be made to
        // fail. The low byte is written first.
        val sum = body.sumOf { it.toInt() and 0xFF } + checksumDelta
        return byteArrayOf('['.code.toByte()) + body + byteArrayOf(sum.toByte(), (sum shr 8).toByte(), ']'.code.toByte())
    }

    /** operate 1, finger 2, lead-off 0, then 125 samples 0, 10, 20 ... */
    private fun samples(): ByteArray {
        // The parameter is 261 bytes: three one-byte fields, two shorts and an int make 11, and
        // 125 two-byte samples add 250.
        val param = ByteBuffer.allocate(261).order(ByteOrder.LITTLE_ENDIAN)
        param.put(1).put(2).put(0).putShort(0).putShort(0).putInt(0)
        for (i in 0 until 125) param.putShort((i * 10).toShort())
        return param.array()
    }

    @Test
    fun scannedEcgDeviceIsConnectedAndEachFrameDecodedOnceIntoReadings() {
        val model = "HLW1234567890AB".toByteArray()
        // The advert is two leading bytes followed by the 15-byte model text; !! fails the test if
        // no device is produced.
        val device = BleHost.scan("Hlw-0001", "00:11:22:33:55:01", byteArrayOf(0x01, 0x02) + model)!!
        val gatt = BleHost.connect(
            device,
            BleHost.service(service, channel to (PROPERTY_NOTIFY or PROPERTY_WRITE_NO_RESPONSE)),
            BleHost.service("0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb" to (PROPERTY_READ or PROPERTY_NOTIFY))
        )
        // The channel that both notifies and accepts writes without response becomes the device's
        // write characteristic.
        assertEquals(channel, device.writeChar.uuid.toString())
        // Cleared so that only events from the frames below are counted.
        BleHost.posted.clear()

        BleHost.notify(gatt, service, channel, frame(1, 1, samples(), checksumDelta = 1))
        // A checksum off by one drops the whole frame without any event.
        assertTrue(BleHost.posted(BleEvent.deviceData).isEmpty())

        BleHost.notify(gatt, service, channel, frame(0, 1, samples()))
        val split = frame(2, 1, samples())
        // These 200 bytes stop mid-packet out of 273, so nothing is decoded until the rest
        // arrives.
        BleHost.notify(gatt, service, channel, split.copyOfRange(0, 200))
        // The chunk that ends the packet also carries the start of the next.
        BleHost.notify(gatt, service, channel, split.copyOfRange(200, split.size) + frame(3, 1, samples()).copyOfRange(0, 20))

        val readings = BleHost.posted(BleEvent.deviceData).map { it as Result.ValueResult }
        // Each good frame yields a message and a countDown event: frames 0 and 2 make four, and
        // the partial frame 3 adds none.
        assertEquals(listOf(DeviceState.message, DeviceState.countDown, DeviceState.message, DeviceState.countDown),
            readings.map { it.config })
        // The message values are mostly strings: seq 0, then battery and isLeadOff taken from the
        // first two parameter bytes, 1 and 2.
        assertEquals(mapOf("seq" to "0", "battery" to "1", "isLeadOff" to "2", "heartRate" to "0", "temperature" to 0,
            "check" to "心电", "checkCode" to "7"), readings[0].value)
        val ecg = readings[1].value as Map<*, *>
        assertEquals("0", ecg["countNum"])
        assertEquals("2", (readings[3].value as Map<*, *>)["countNum"])
        // The samples come back as %f floats joined by commas, for example 0.000000,10.000000 and
        // so on.
        assertEquals((0 until 125).joinToString(",") { String.format("%f", it * 10f) }, ecg["ecgData"])
        assertEquals(1, EcgMeasureHandler.INSTANCE.status)
    }
}
