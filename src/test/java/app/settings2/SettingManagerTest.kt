/*
 * Starts SettingManager through the device manager's init with fresh singletons, then checks how
 * setting results posted on the EventBus are routed. A result reaches the callback stored in
 * pending under its id as a string. It is heard only once, and the entry is then gone.
 */
package app.settings2

import app.ble.BleHost
import app.device.DeviceManager
import app.eventbus.EventBus
import app.model.Device
import app.types.InitConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingCallback
import settings.SettingResult

@RunWith(RobolectricTestRunner::class)
class SettingManagerTest {
    @Test
    fun theSdkStartReadiesSettingsAndAResultReachesTheRequestWaitingOnItsIdOnce() {
        BleHost.start()
        DeviceManager.instance = null
        // Nulling both singletons makes getInstance build new ones, whatever earlier tests left
        // behind.
        SettingManager.instance = null
        DeviceManager.getInstance().init(null, InitConfig().apply { context = BleHost.context })
        // Lets the work that init posted run, so initialized is set.
        BleHost.idle()
        val settings = SettingManager.getInstance()
        assertTrue(settings.initialized)

        val scale = Device().apply { address = "AA:BB:CC:DD:EE:10" }
        val heard = mutableListOf<Pair<Device, Int>>()
        settings.pending["42"] = SettingCallback { device, code -> heard += device to code }
        // Id 7 has no waiting callback; the result is expected to reach nothing.
        EventBus.post(SettingResult(scale, 3, 7))
        EventBus.post(SettingResult(scale, 0, 42))
        // A second result for 42 finds no entry, so only the first code, 0, is heard.
        EventBus.post(SettingResult(scale, 1, 42))

        assertEquals(listOf(scale to 0), heard)
        assertTrue(settings.pending.isEmpty())
    }
}
