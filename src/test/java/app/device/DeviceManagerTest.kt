/*
 * Tests DeviceManager's public calls against Robolectric's Bluetooth through BleHost: start-up,
 * Bluetooth off and on, adding and removing devices, and a scale found by its advertised service
 * that is connected and delivers a reading. Each test drops the singleton and installs an
 * SdkCallback that appends what it hears to heard, so assertions compare that list. start() runs
 * init and drains the loopers; one test leaves it out to see requests refused before init.
 */
package app.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import app.ble.BleHost
import app.device.sdk.MeasureResult
import app.model.Device
import app.types.AddDeviceCode
import app.types.BleState
import app.types.InitConfig
import app.types.RemoveCallbackCode
import app.workerevent.WorkerUploadEvent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    /**
     * Every delegate call in order: init strings, BleState values, (mac, weight) pairs and the add
     * or remove pairs the tests append.
     */
    private val heard = mutableListOf<Any?>()

    @Before
    fun freshManagerWithADelegate() {
        BleHost.start()
        // Clearing the singleton makes getInstance build a new manager, so state from other tests
        // does not carry over.
        DeviceManager.instance = null
        DeviceManager.getInstance().setCallback(object : SdkCallback {
            override fun onInitResult(success: Boolean) {
                heard += "init $success"
            }

            override fun onBleStateChanged(state: BleState) {
                heard += state
            }

            override fun onMeasureData(device: Device, result: MeasureResult) {
                heard += device.mac to result.weight
            }
        })
    }

    /** Starts the manager on the SDK's own Bluetooth system (ICBluetoothSystem). */
    private fun start() {
        DeviceManager.getInstance().init(null, InitConfig().apply { context = BleHost.context })
        BleHost.idle()
    }

    private fun device(mac: String) = Device().apply { address = mac }

    @Test
    fun bluetoothTurnedOffAndOnReachesTheDelegate() {
        start()
        for (state in listOf(BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON)) {
            BleHost.context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
            BleHost.idle()
        }

        // Three broadcasts add only two states after init's pair, so one of the two off states
        // adds nothing for the delegate.
        assertEquals(listOf("init true", BleState.ICBleStatePoweredOn, BleState.ICBleStatePoweredOff, BleState.ICBleStatePoweredOn), heard)
    }

    @Test
    fun anAddedScaleFoundByItsServiceIsConnectedWithItsNotificationsOnAndItsReadingReachesTheDelegate() {
        start()
        val mac = "AA:BB:CC:DD:EE:03"
        val ffb0 = "0000ffb0-0000-1000-8000-00805f9b34fb"
        val ffb2 = "0000ffb2-0000-1000-8000-00805f9b34fb"
        // Added with a callback that ignores the result; the test relies on the later scan and
        // connection, not on this result.
        DeviceManager.getInstance().addDevice(device(mac)) { _, _ -> }
        val adapter = BleHost.context.getSystemService(BluetoothManager::class.java).adapter
        val scale = adapter.getRemoteDevice(mac)
        // On connect, the shadow GATT offers the FFB0 service with a notifying FFB2
        // characteristic.
        shadowOf(scale).setGattConnectionInterceptor { shadowOf(it).addDiscoverableService(BleHost.service(ffb0, ffb2 to PROPERTY_NOTIFY)) }
        // The advert is one field: length 3, type 3 (complete list of 16-bit service UUIDs), then
        // FFB0 low byte first.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(scale, ScanRecord.parseFromBytes(byteArrayOf(3, 3, 0xB0.toByte(), 0xFF.toByte())), -60, 0L))
        // Bluetooth comes on: the SDK scans, finds the added scale and connects it, and the scale answers.
        BleHost.context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        BleHost.idle()
        shadowOf(scale).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        BleHost.idle()

        val gatt = shadowOf(scale).bluetoothGatts.single()
        val cccd = gatt.getService(UUID.fromString(ffb0)).getCharacteristic(UUID.fromString(ffb2)).descriptors.single()
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, cccd.value)
        BleHost.notify(gatt, ffb0, ffb2, byteArrayOf(0x01, 0x1B, 0x58))
        // The same bytes that give a steady 70.0 in ScaleProfileTest reach the delegate here as
        // (mac, 70.0).
        assertEquals(mac to 70.0, heard.last())
    }

    @Test
    fun aDeviceIsAddedAndRemovedAndAMalformedMacIsRefused() {
        start()
        val manager = DeviceManager.getInstance()
        val scale = device("AA:BB:CC:DD:EE:01")
        // Five groups instead of six, so adding it reports a parameter error.
        val broken = device("AA:BB:CC:DD:EE")

        manager.addDevice(scale) { added, code -> heard += added to code }
        BleHost.idle()
        assertEquals(scale to AddDeviceCode.ICAddDeviceCallBackCodeSuccess, heard.last())

        manager.addDevice(broken) { added, code -> heard += added to code }
        BleHost.idle()
        assertEquals(broken to AddDeviceCode.ICAddDeviceCallBackCodeFailedAndDeviceParamError, heard.last())

        manager.removeDevice(scale) { removed, code -> heard += removed to code }
        BleHost.idle()
        assertEquals(scale to RemoveCallbackCode.ICRemoveDeviceCallBackCodeSuccess, heard.last())
    }

    @Test
    fun requestsBeforeTheSdkIsReadyOrWithoutAUsableMacAreRefusedOneByOne() {
        val manager = DeviceManager.getInstance()
        // Twelve hex digits without colons; since start() is not called, it is refused as SDK not
        // initialised rather than for its form.
        val scale = device("AABBCCDDEE02")

        manager.addDevices(listOf(scale, device("AA:BB"))) { added, code -> heard += added to code }
        manager.removeDevices(emptyList<Device>()) { removed, code -> heard += removed to code }
        BleHost.idle()

        // Three callbacks for three requests: the malformed device and the empty removal each
        // report null, the scale reports itself.
        assertEquals(3, heard.size)
        // Compared as a set because the order of the three callbacks is not pinned.
        assertEquals(setOf(null to AddDeviceCode.ICAddDeviceCallBackCodeFailedAndDeviceParamError,
            null to RemoveCallbackCode.ICRemoveDeviceCallBackCodeFailedAndDeviceParamError,
            scale to AddDeviceCode.ICAddDeviceCallBackCodeFailedAndSDKNotInit), heard.toSet())
    }

    @Test
    fun anRssiReportForAConnectedScaleWithNoDelegateIsDropped() {
        start()
        val manager = DeviceManager.getInstance()
        manager.setCallback(null)
        val before = heard.toList()
        manager.handleUploadEvent(WorkerUploadEvent(WorkerUploadEvent.Type.ICWUploadEventTypeConnected, device("AA:BB:CC:DD:EE:04"), null))
        // A Connected event followed by an RSSI report for the same device must add nothing once
        // the callback is cleared.
        manager.handleUploadEvent(WorkerUploadEvent(WorkerUploadEvent.Type.ICWUploadEventTypeUploadRSSI, device("AA:BB:CC:DD:EE:04"), -60))
        BleHost.idle()
        assertEquals(before, heard)
    }
}
