/*
 * Drives a scale over Robolectric's Bluetooth through a ScaleProfile built for each test, checking
 * the user the manager starts with and that notifications on the FFB2 characteristic reach the
 * SdkCallback as weights. Before each test, already loaded ScaleProfile callbacks are set aside
 * and the DeviceManager singleton is dropped, so the fresh profile and manager serve it;
 * afterwards the set-aside callbacks are restored and scanned devices forgotten.
 */
package app.ble.scale

import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import app.ble.BleHost
import app.device.DeviceManager
import app.device.SdkCallback
import app.device.sdk.KitchenUnit
import app.device.sdk.MeasureResult
import app.device.sdk.PeopleType
import app.device.sdk.RulerUnit
import app.device.sdk.SexType
import app.model.Device
import app.types.BleState
import gatt.BaseGattCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScaleProfileTest {
    private val service = "0000ffb0-0000-1000-8000-00805f9b34fb"
    private val measurement = "0000ffb2-0000-1000-8000-00805f9b34fb"
    private val earlier = mutableListOf<BaseGattCallback>()
    private lateinit var profile: ScaleProfile

    /** The scale type and the manager are singletons that other tests may have started: this test builds its own. */
    @Before
    fun buildTheScaleType() {
        BleHost.start()
        ScaleProfile.instance
        // Every ScaleProfile already loaded, the singleton read just above included, is set aside
        // so only this test's profile handles the connection.
        earlier += BaseGattCallback.loaded.filterIsInstance<ScaleProfile>()
        BaseGattCallback.loaded.removeAll(earlier)
        DeviceManager.instance = null
        // Built after the manager is cleared; the After step removes it from
        // BaseGattCallback.loaded, so constructing it is expected to register it there.
        profile = ScaleProfile()
        BleHost.idle()
    }

    @After
    fun restoreTheLoadedTypes() {
        BaseGattCallback.loaded.remove(profile)
        BaseGattCallback.loaded.addAll(earlier)
        BleHost.forgetDevices()
    }

    @Test
    fun theManagerStartsWithTheAppUserAndTheScaleSettings() {
        val manager = DeviceManager.getInstance()
        assertTrue(manager.sdkInited)
        assertEquals(BleState.ICBleStatePoweredOn, manager.bleState)
        val user = manager.userInfo
        // The manager's user must be its own object, not the profile's scaleConfig itself.
        assertNotSame(profile.scaleConfig, user)
        assertEquals(listOf(170, 65, 70, 1, SexType.ICSexTypeMale, PeopleType.ICPeopleTypeNormal,
            KitchenUnit.ICKitchenScaleUnitG, RulerUnit.ICRulerUnitInch),
            listOf(user.height, user.age, user.weight, user.id, user.sex, user.peopleType, user.kitchenUnit, user.rulerUnit))
    }

    @Test
    fun aReadingTheScaleNotifiesOverGattReachesTheDelegate() {
        val readings = mutableListOf<Pair<String, MeasureResult>>()
        DeviceManager.getInstance().setCallback(object : SdkCallback {
            override fun onMeasureData(device: Device, result: MeasureResult) {
                readings += device.mac to result
            }
        })
        val scale = BleHost.scan("Wl-0001", "00:11:22:33:66:01")!!
        val gatt = BleHost.connect(scale, BleHost.service(service, measurement to PROPERTY_NOTIFY))
        // The profile's handler holds the very BleDevice the scan returned.
        assertSame(scale, profile.handler.connectedDevice)

        BleHost.notify(gatt, service, measurement, byteArrayOf(0x00, 0x1B, 0x4E))
        BleHost.notify(gatt, service, measurement, byteArrayOf(0x01, 0x1B, 0x58))

        // The two notifications differ in their first and last bytes; the test expects an unsteady
        // 69.9 and then a steady 70.0, each tagged with the scale's MAC.
        assertEquals(listOf("00:11:22:33:66:01", "00:11:22:33:66:01"), readings.map { it.first })
        assertEquals(listOf(69.9 to false, 70.0 to true), readings.map { it.second.weight to it.second.steady })
    }
}
