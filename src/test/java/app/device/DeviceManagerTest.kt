package app.device

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import app.ble.BleHost
import app.model.Device
import app.types.AddDeviceCode
import app.types.BleState
import app.types.InitConfig
import app.types.RemoveCallbackCode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    private val heard = mutableListOf<Any?>()

    @Before
    fun freshManagerWithADelegate() {
        BleHost.start()
        DeviceManager.instance = null
        DeviceManager.getInstance().setCallback(object : SdkCallback {
            override fun onInitResult(success: Boolean) {
                heard += "init $success"
            }

            override fun onBleStateChanged(state: BleState) {
                heard += state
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

        assertEquals(listOf("init true", BleState.ICBleStatePoweredOn, BleState.ICBleStatePoweredOff, BleState.ICBleStatePoweredOn), heard)
    }

    @Test
    fun aDeviceIsAddedAndRemovedAndAMalformedMacIsRefused() {
        start()
        val manager = DeviceManager.getInstance()
        val scale = device("AA:BB:CC:DD:EE:01")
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
        val scale = device("AABBCCDDEE02")

        manager.addDevices(listOf(scale, device("AA:BB"))) { added, code -> heard += added to code }
        manager.removeDevices(emptyList<Device>()) { removed, code -> heard += removed to code }
        BleHost.idle()

        assertEquals(3, heard.size)
        assertEquals(setOf(null to AddDeviceCode.ICAddDeviceCallBackCodeFailedAndDeviceParamError,
            null to RemoveCallbackCode.ICRemoveDeviceCallBackCodeFailedAndDeviceParamError,
            scale to AddDeviceCode.ICAddDeviceCallBackCodeFailedAndSDKNotInit), heard.toSet())
    }
}
