/*
 * Drives the Tmd analyser through BleHost's simulated radio. A name is scanned and connected with
 * a vendor service (write and notify characteristics) plus a read-only service. The tests check
 * the link events, that notifications are turned on, and that the device is bound. Frames written
 * by the app are compared byte for byte, and frames notified by the device are matched against the
 * results BleHost records per event. The last tests check that a connect attempt that throws is
 * retried later from the main looper, and that a battery reply is decoded. Each test uses its own
 * MAC address, and BleHost.posted is cleared where earlier events must not count.
 */
package app.messages

import advertising.NamedCode
import advertising.Result
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.os.Looper
import app.ble.BleDevice
import app.ble.BleHost
import app.ble.DeviceManager
import constants.BleEvent
import constants.DeviceState
import constants.LinkStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class TmdAnalyserTest {
    /**
     * The vendor service and its notify characteristic are reused to find the descriptor and to
     * send notifications.
     */
    private val vendor = "0000fff0-0000-1000-8000-00805f9b34fb"
    private val notify = "0000fff4-0000-1000-8000-00805f9b34fb"

    @Before
    fun loadTheAnalyserType() {
        BleHost.start()
        // Only read, so TmdDevice's initialisation runs before any scan looks for a type that
        // knows the name.
        TmdDevice.INSTANCE
    }

    private fun connectAnalyser(mac: String): Pair<BleDevice, BluetoothGatt> {
        // Fails at once if the scan gives no device for the name.
        val device = BleHost.scan("Tmd-0001", mac)!!
        val gatt = BleHost.connect(
            device,
            BleHost.service(vendor, "0000fff1-0000-1000-8000-00805f9b34fb" to PROPERTY_WRITE_NO_RESPONSE, notify to PROPERTY_NOTIFY),
            BleHost.service("0000180a-0000-1000-8000-00805f9b34fb", "00002a29-0000-1000-8000-00805f9b34fb" to PROPERTY_READ)
        )
        return device to gatt
    }

    /**
     * Takes Ints so bytes can be written as 0x.. literals; toByte keeps the low 8 bits, e.g. 0xAA
     * becomes -86.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun scannedAnalyserIsConnectedSetUpAndItsBloodPressureResultDecoded() {
        val (device, gatt) = connectAnalyser("00:11:22:33:44:01")

        // Both link events must come, and in this order: linked first, then rwIsOk.
        assertEquals(listOf(LinkStatus.linked, LinkStatus.rwIsOk),
            BleHost.posted(BleEvent.deviceLink).map { (it as Result.WriteResult).config })
        // 0x2902 is the standard client configuration descriptor; the expected value shows the app
        // turned notifications on.
        val cccd = gatt.getService(UUID.fromString(vendor)).getCharacteristic(UUID.fromString(notify))
            .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, cccd.value)
        assertTrue(device in DeviceManager.getInstance().boundDevices)

        device.sendData(bytes(0xAA, 0x55, 0x05, 0x01, 0x0F), true)
        // The write is queued; idling lets it reach the GATT before the bytes are read back.
        BleHost.idle()
        // What reached the device is the sent frame followed by two more bytes.
        assertArrayEquals(bytes(0xAA, 0x55, 0x05, 0x01, 0x0F, 0x00, 0x10), shadowOf(gatt).latestWrittenBytes)

        BleHost.notify(gatt, vendor, notify, bytes(0xAA, 0x55, 0x0A, 0x88, 15, 0x78, 0x00, 0x50, 0x48, 0x00))
        val reading = BleHost.posted(BleEvent.deviceData).single() as Result.ValueResult
        assertSame(device, reading.device)
        assertEquals(DeviceState.result, reading.config)
        assertEquals(mapOf("check" to "血压", "checkCode" to "15", "systolic" to "120", "diastolic" to "80",
            "pulse" to "72", "heartAnomaly" to "false"), reading.value)
    }

    @Test
    fun historyRecordPostsTheStripResultItCarriesAndAnUnknownCommandKeepsTheLink() {
        val (_, gatt) = connectAnalyser("00:11:22:33:44:02")
        // Drops the events of this connect, so single() below sees only what the notification
        // caused.
        BleHost.posted.clear()

        // user 1, record 7, 3 May 10:20:30, command 1: code 258, raw 360 on a glucose strip (0x10) at 25 degrees
        BleHost.notify(gatt, vendor, notify, bytes(0xAA, 0x55, 0x16, 0x22, 0x01, 0x01, 0x07, 0x00, 0x00, 0x05, 0x03,
            0x0A, 0x14, 0x1E, 0x02, 0x01, 0x68, 0x01, 0x19, 0x00, 0x00, 0x10))
        val history = BleHost.posted(BleEvent.testHistory).single() as Result.DiscoverResult
        assertEquals("Tmd", history.type)
        assertEquals(243, (history.config as NamedCode).code)
        val record = history.characteristics.single() as Map<*, *>
        assertEquals("用户 1", record["machine_user"])
        assertEquals(7, record["history_index"])
        assertEquals(mapOf("check" to "尿酸血酮血糖", "checkCode" to "1", "code" to "258", "value" to "20.0",
            "temp" to "25", "strip" to "16", "stripName" to "血糖"), record["check_data"])

        BleHost.posted.clear()
        BleHost.notify(gatt, vendor, notify, bytes(0xAA, 0x55, 0x05, 0x81, 0x30))
        // A frame the analyser does not know still posts a reading, and that reading is checked
        // instead of a dropped link.
        assertEquals("设备", ((BleHost.posted(BleEvent.deviceData).single() as Result.ValueResult).value as Map<*, *>)["check"])
    }

    @Test
    fun aConnectThatFailsIsTriedAgainASecondLaterWithoutHoldingTheMainThread() {
        val device = BleHost.scan("Tmd-0001", "00:11:22:33:44:04")!!
        val main = shadowOf(Looper.getMainLooper())
        // Makes the connect attempt throw SecurityException.
        shadowOf(device.device).setShouldThrowSecurityExceptions(true)
        device.scheduleConnect()
        // Runs only the failing attempt; the looper being idle afterwards shows the retry was
        // posted with a delay rather than looped on the main thread.
        main.runOneTask()
        assertTrue(main.isIdle)
        shadowOf(device.device).setShouldThrowSecurityExceptions(false)
        // Exceptions are off again, and one second of looper time lets the delayed retry run and
        // open a GATT.
        main.idleFor(Duration.ofSeconds(1))
        assertNotNull(device.gatt)
    }

    @Test
    fun batteryReplyIsPostedWithItsLevel() {
        val (_, gatt) = connectAnalyser("00:11:22:33:44:03")
        // Drops the connect events, so exactly one reading is expected from the reply.
        BleHost.posted.clear()
        BleHost.notify(gatt, vendor, notify, bytes(0xAA, 0x55, 0x06, 0x20, 0x00, 0x55))
        val reading = BleHost.posted(BleEvent.deviceData).single() as Result.ValueResult
        assertEquals(DeviceState.battery, reading.config)
        assertEquals(mapOf("battery" to "85"), reading.value)
    }
}
