/*
 * Drives the watch screens end to end against the test backend and the Watch test double. The
 * watch is found by a BLE scan from the device list's picker, bound, shown with its SN and
 * unbound, and its health functions are read and switched on. Helpers share one pattern: note the
 * backend's call count or the clock, act, then poll with idleUntil until the screen has caught up.
 * Bluetooth is switched on before each test, and Watch is set up before each test and torn down
 * after it.
 */
package com.privabex.vip.module.deviceAll.deviceHw

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.bleDevice.huawei.Watch
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.module.deviceAll.DeviceAllFragment
import com.privabex.vip.module.deviceAll.DeviceBindFragment
import com.privabex.vip.module.deviceAll.DeviceSumActivity
import com.privabex.vip.settled
import com.privabex.vip.shown
import com.privabex.vip.started
import com.privabex.vip.texts
import com.tdtech.iwearkit.device.WearDeviceClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HwDeviceActivityTest : BackendTest() {
    /**
     * A getter, so each use looks up the running app's adapter, and every helper shadows that same
     * adapter.
     */
    private val adapter get() = app.getSystemService(BluetoothManager::class.java).adapter

    @Before
    fun bluetoothOn() {
        // Location is granted and Bluetooth is enabled so that BLE scanning can start. Watch.setUp
        // here is paired with Watch.tearDown in closeScreens.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(adapter).setEnabled(true)
        Watch.setUp()
    }

    @After
    override fun closeScreens() {
        super.closeScreens()
        Watch.tearDown()
    }

    /** A watch advertising under name. */
    private fun advertise(name: String, mac: String) {
        // The name is set on the shadow device and the scan record is empty, so the scanner sees
        // only a name and an address. In the ScanResult, -60 is the RSSI and 0L the timestamp.
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(ByteArray(0)), -60, 0L))
    }

    private fun open(device: PlatformSupportDevice): HwDeviceActivity =
        launch(Intent(app, HwDeviceActivity::class.java).putExtra("arg1", device))

    /** The SNs the device list shows once its fetch of the platform list, asked after call since, is in; null when it shows the empty tip. */
    private fun DeviceBindFragment.sns(since: Int): List<String>? {
        // Only a list call made after since counts, so rows from an earlier fetch are not taken as
        // the new answer. settled() must also hold before the rows are read.
        idleUntil { server.calls().drop(since).any { it.path == "/client/device/list" } && settled() }
        // Returns null rather than an empty list when the recycler is hidden; that is how the
        // empty tip is told apart from an empty list.
        return binding.rvBound.texts(R.id.deviceId).takeIf { binding.rvBound.isShown }
    }

    /** The device list resumed, as when the user comes back to it: its SNs, as sns gives them. */
    private fun ActivityController<DeviceSumActivity>.reload(): List<String>? {
        // The call count is taken before pause/resume, so sns waits for the fetch that the resume
        // sets off. For example, with 12 calls so far, only calls from the 13th on are searched.
        val since = server.calls().size
        pause().resume()
        return get().shown<DeviceBindFragment>().sns(since)
    }

    /** The list's picker opened and its watch row tapped, until the row starts a screen. */
    private fun DeviceSumActivity.pickWatch() {
        shown<DeviceBindFragment>().binding.scanBleButton.performClick()
        val picker = shown<DeviceAllFragment>()
        // The picker's watch list must hold two rows before the second one, index 1, is tapped.
        // The tap only queues a start, hence the wait until one is pending.
        idleUntil { picker.binding.rvHwDevice.childCount == 2 }
        picker.binding.rvHwDevice.getChildAt(1).performClick()
        idleUntil { shadowOf(this).peekNextStartedActivity() != null }
    }

    /** The watch's page unbinds it; the page closes half a second after the server's answer. */
    private fun HwDeviceActivity.unbind() {
        shown<DeviceHwFragment>().binding.delete.performClick()
        shown<AlertDialog>().binding.confirm.performClick()
        // Each poll moves the main clock on 100 ms, so the half-second close delay passes in about
        // five polls instead of in real time.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); isFinishing }
    }

    @Test
    fun fromTheListThePickersWatchIsScannedBoundShownWithItsSnAndUnbound() {
        // The platform knows the W1, and a userDevices row for it exists without a mac, yet the
        // list opens on its empty tip (sns(0) is null). The binding made later is picked out as
        // the only row with a mac.
        seed("platformDevices", """{"product":"huawei","name":"Watch W1","deviceName":"HW-W1","deviceModel":"W1"}""")
        seed("userDevices", """{"uid":"$uid","product":"huawei","state":1,"name":"Watch W1","deviceName":"HW-W1","deviceModel":"W1"}""")
        // Two advertisers are in range; only the one named HW-W1 1A2 is expected in the scan list,
        // and the band is not.
        advertise("HW-W1 1A2", "11:22:33:44:55:01")
        advertise("Band 8-77", "11:22:33:44:55:02")
        val screen = buildActivity(DeviceSumActivity::class.java).setup()
        assertNull(screen.get().shown<DeviceBindFragment>().sns(0))
        screen.get().pickWatch()
        val activity = screen.get().started<HwDeviceActivity>()
        val scan = activity.shown<HwDeviceScanFragment>()
        // Nine seconds of main-looper time let the scan run before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))

        val rows = scan.binding.rvScan
        idleUntil { rows.childCount == 1 }
        assertEquals(listOf("HW-W1 1A2"), rows.texts(R.id.name))

        rows.getChildAt(0).performClick()
        activity.shown<AlertDialog>().binding.confirm.performClick()
        // The confirm's queued work runs before Watch.connect reports the watch with its SN, which
        // the binding then stores as imei.
        shadowOf(Looper.getMainLooper()).idle()
        Watch.connect("11:22:33:44:55:01", "HW-SN-0001")

        val detail = activity.shown<DeviceHwFragment>()
        // single() also proves that exactly one stored row has a mac; the seeded row without one
        // is left aside.
        val bound = store.find("userDevices") { it.has("mac") }.single()
        assertEquals(listOf(uid, "11:22:33:44:55:01", "HW-SN-0001", "Watch W1"), listOf("uid", "mac", "imei", "name").map { bound.get(it).asString })
        assertEquals("Watch W1", detail.binding.deviceName.text.toString())
        // The info subtitles read in this order: product, SN, model.
        assertEquals(listOf("huawei", "HW-SN-0001", "W1"), detail.binding.rvInfo.texts(R.id.subtitle))
        assertEquals(activity.getString(R.string.connected), detail.binding.status.text.toString())
        // Once resumed, the device list shows the watch by its SN in the form "SN: HW-SN-0001".
        assertEquals(listOf("SN: HW-SN-0001"), screen.reload())

        // Unbinding removes the match by mac on the server, drops the stored binding, disconnects
        // the watch and toasts unbind_success. The list then goes back to its empty tip.
        activity.unbind()
        assertEquals("11:22:33:44:55:01", server.lastCall("/user/device/removeMatch")!!.str("mac"))
        assertTrue(store.find("userDevices") { it.has("mac") }.isEmpty())
        assertFalse(WearDeviceClient.isConnected("11:22:33:44:55:01"))
        assertEquals(activity.getString(R.string.unbind_success), latestToastText())
        assertNull(screen.reload())
    }

    @Test
    fun theDeviceListOpensTheBoundWatchsDetailAndOnceUnboundThePickerOpensTheWatchAgain() {
        val mac = "11:22:33:44:55:03"
        // Here the stored binding already has a mac and an imei, and the watch is connected with
        // 80% battery before the list opens.
        seed("userDevices", """{"uid":"$uid","product":"huawei","name":"Watch W1","deviceModel":"W1","state":1,"mac":"$mac","imei":"HW-SN-0003"}""")
        Watch.connect(mac, "HW-SN-0003")
        Watch.battery(mac, 80)
        val screen = buildActivity(DeviceSumActivity::class.java).setup()
        val rows = screen.get().shown<DeviceBindFragment>().binding.rvBound
        idleUntil { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        val activity = screen.get().started<HwDeviceActivity>()
        val detail = activity.shown<DeviceHwFragment>()
        // The battery text arrives after the detail shows, hence the wait for "80%".
        idleUntil { detail.binding.battery.text == "80%" }
        assertEquals("Watch W1", detail.binding.deviceName.text.toString())
        assertEquals(listOf("huawei", "HW-SN-0003", "W1"), detail.binding.rvInfo.texts(R.id.subtitle))
        assertEquals(activity.getString(R.string.connected), detail.binding.status.text.toString())

        activity.unbind()
        // The list opened again answers no device, and the picker no longer holds the watch as bound.
        assertNull(screen.reload())
        screen.get().pickWatch()
        // pickWatch waits for some start; this line checks that the started screen is the watch
        // page.
        assertEquals(HwDeviceActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachWatchFunctionShowsTheUsersSettingAndItsPageTurnsItOn() {
        val mac = "11:22:33:44:55:04"
        // The settings are seeded for the three rows in order: rest-heart mode 0, sleep 1, SpO2 0.
        // So the subtitles read off, on, off.
        seed("userDeviceConfigs", """{"uid":"$uid","restHeartMeasureMode":0,"sleepSwitch":1,"spo2MeasureSwitch":0}""")
        Watch.connect(mac, "HW-SN-0004")
        // Opened directly with the device in "arg1", without going through the list.
        val activity = open(PlatformSupportDevice(product = "huawei", name = "Watch W1", deviceMac = mac, deviceSn = "HW-SN-0004"))
        activity.shown<DeviceHwFragment>().binding.healthMonitor.performClick()
        val page = activity.shown<WatchFunFragment>()
        assertEquals("", page.binding.appBar.moreText.text.toString()) // the page sets no "more" text: none shows
        val functions = page.binding.watchList
        val on = activity.getString(R.string.was_open)
        val off = activity.getString(R.string.to_open)
        idleUntil { functions.texts(R.id.subtitle) == listOf(off, on, off) }

        // Tapping an off row turns it on and opens its page: HrContinuousFragment for row 0,
        // Spo2AutoFragment for row 2. Back must leave WatchFunFragment on top before the next tap.
        functions.getChildAt(0).performClick()
        idleUntil { functions.texts(R.id.subtitle) == listOf(on, on, off) }
        activity.shown<HrContinuousFragment>().binding.appBar.appBack.performClick()
        idleUntil { activity.supportFragmentManager.fragments.last() is WatchFunFragment }
        functions.getChildAt(2).performClick()
        idleUntil { functions.texts(R.id.subtitle) == listOf(on, on, on) }
        activity.shown<Spo2AutoFragment>().binding.appBar.appBack.performClick()
        idleUntil { activity.supportFragmentManager.fragments.last() is WatchFunFragment }
        val config = store.first("userDeviceConfigs") { it.get("uid").asString == uid }
        // All three settings are now stored as 1.
        assertEquals(listOf(1, 1, 1), listOf("restHeartMeasureMode", "sleepSwitch", "spo2MeasureSwitch").map { config.get(it).asInt })

        // A function already on is not asked for again; the sleep page is a page to read.
        val count = { path: String -> server.calls().count { it.path == path } }
        val updates = count("/userDeviceConfig/updateUserConfig")
        val reads = count("/userDeviceConfig/getUserConfigByUid")
        functions.getChildAt(0).performClick()
        // The already-on row 0 only makes two config reads, and no update.
        idleUntil { count("/userDeviceConfig/getUserConfigByUid") == reads + 2 }
        functions.getChildAt(1).performClick()
        // Row 1 (sleep) opens SleepScienceFragment. The update count is unchanged across both
        // taps.
        idleUntil { activity.supportFragmentManager.fragments.last() is SleepScienceFragment }
        assertEquals(updates, count("/userDeviceConfig/updateUserConfig"))
    }
}
