/*
 * Tests DeviceSumActivity in three parts: its DeviceBindFragment list of bound devices, and the
 * DeviceAllFragment picker that its scan button opens. It also covers the path through
 * ScanBindActivity, whose manual choice opens the same picker. open launches the activity and
 * waits until the list has loaded, and rowWith finds a shown row by its device name. Server calls
 * are counted from a mark taken before launch, so calls from earlier activities can't satisfy the
 * wait.
 */
package com.privabex.vip.module.deviceAll

import android.Manifest
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.camera.ScanBindActivity
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.module.deviceAll.deviceVc.Vc4GDeviceActivity
import com.privabex.vip.settled
import com.privabex.vip.shown
import com.privabex.vip.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceSumActivityTest : BackendTest() {
    /**
     * Looks only at rows laid out as children, and throws if none has the name.
     */
    private fun RecyclerView.rowWith(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { row -> row.findViewById<TextView>(R.id.deviceName)?.text == text }

    private fun open(): Pair<DeviceSumActivity, DeviceBindFragment> {
        val since = server.calls().size
        val activity = launch<DeviceSumActivity>()
        val list = activity.shown<DeviceBindFragment>()
        // Loaded once the platform list (asked for last) is in and one of the list and the empty tip is shown.
        idleUntil {
            server.calls().drop(since).any { it.path == "/client/device/list" } && list.settled() &&
                list.binding.rvBound.isShown != list.binding.emptyText.isShown
        }
        return activity to list
    }

    @Test
    fun listShowsThePlatformsAndEachTypesBoundDevicesAndARowOpensItsDevice() {
        // One watch among the user devices and two detection devices of this user; the fourth
        // belongs to another user and must not appear.
        seed("userDevices", """{"uid":"$uid","product":"huawei","name":"Watch GT","mac":"11:22:33:44:55:10","imei":"HW-1"}""")
        seed("userDetectionDevices", """{"uid":"$uid","deviceType":1,"name":"Glucose meter","imei":"869999","uuid":"869999"}""")
        seed("userDetectionDevices", """{"uid":"$uid","deviceType":2,"name":"BP meter","imei":"861234","uuid":"861234"}""")
        seed("userDetectionDevices", """{"uid":"u-other","deviceType":2,"name":"Someone else's","imei":"861235"}""")
        val (activity, list) = open()
        // Three rows: the watch and this user's two detection devices.
        idleUntil { list.binding.rvBound.childCount == 3 }

        val rows = list.binding.rvBound
        // The watch comes first; the order of the other two isn't checked.
        assertEquals("Watch GT", rows.texts(R.id.deviceName).first())
        assertEquals(setOf("Watch GT", "Glucose meter", "BP meter"), rows.texts(R.id.deviceName).toSet())
        // Each row shows "SN: " before the device's imei.
        assertEquals(setOf("SN: HW-1", "SN: 869999", "SN: 861234"), rows.texts(R.id.deviceId).toSet())
        // Detection devices are requested once per device type, 1 to 4.
        assertEquals(setOf("1", "2", "3", "4"), server.calls().filter { it.path == "/userDetectionDevice/getByUid" }.map { it.str("deviceType") }.toSet())
        assertTrue(!list.binding.emptyText.isShown)

        rows.rowWith("Glucose meter").performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Vc4GDeviceActivity::class.java.name, opened.component!!.className)
        // The seeded record has no product field, yet the opened page gets "weice-vgm".
        assertEquals("weice-vgm", opened.getParcelableExtra<DetectDevice>("arg1")!!.product)
    }

    @Test
    fun pickerListsTheMatchedDevicesAndOpensOnlyThoseNotBoundYet() {
        // Three user devices in state 1 and no detection devices, so the bound list stays empty.
        seed("userDevices", """{"uid":"$uid","product":"weice-vgm","state":1,"deviceName":"Glucose meter"}""")
        seed("userDevices", """{"uid":"$uid","product":"sonka","state":1,"deviceName":"Band"}""")
        seed("userDevices", """{"uid":"$uid","product":"huawei","state":1,"deviceName":"Watch GT"}""")
        val (activity, list) = open()
        assertTrue(list.binding.emptyText.isShown)

        list.binding.scanBleButton.performClick()
        // The medical list has three rows: one section header and two devices. The watch goes to
        // its own list.
        idleUntil { activity.supportFragmentManager.fragments.any { it is DeviceAllFragment && it.binding.rvMedDevice.childCount == 3 } }
        val picker = activity.shown<DeviceAllFragment>()
        idleUntil { picker.binding.rvHwDevice.childCount == 2 }
        assertEquals(listOf(activity.getString(R.string.medical_instruments)), picker.binding.rvMedDevice.texts(R.id.secondaryTextView))
        assertEquals(listOf("Glucose meter", "Band"), picker.binding.rvMedDevice.texts(R.id.deviceName))
        assertEquals(listOf("Watch GT"), picker.binding.rvHwDevice.texts(R.id.deviceName))

        // This product isn't bound yet, so its page opens.
        picker.binding.rvMedDevice.rowWith("Glucose meter").performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Vc4GDeviceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A product the platform list holds as bound (state 1) is refused with a toast naming the device.
        seed("userDevices", """{"uid":"$uid","product":"weice-vgm","state":1,"deviceName":"Glucose meter","mac":"869999"}""")
        picker.binding.rvMedDevice.rowWith("Glucose meter").performClick()
        idleUntil { latestToastText()?.endsWith("Glucose meter") == true }
        // The earlier start was already taken, so null means nothing new was started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun scanCodeOpensTheScannerWhoseManualChoiceOpensThePicker() {
        // Granted so the scan button starts the scanner at once.
        grant(Manifest.permission.CAMERA)
        val (activity, list) = open()

        list.binding.scanCodeButton.performClick()
        val scan = shadowOf(activity).nextStartedActivity
        assertEquals(ScanBindActivity::class.java.name, scan.component!!.className)
        val scanner = launch<ScanBindActivity>(scan)
        // The manual choice finishes the scanner, and its result is then handed back to the
        // activity by hand.
        scanner.binding.bind.performClick()
        assertTrue(scanner.isFinishing)
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        val picker = activity.shown<DeviceAllFragment>()

        // The picker covers the list and takes its taps: a tap on the list's scan button (below the picker's lists) starts nothing.
        idleUntil { picker.settled() }
        val button = list.binding.scanCodeButton
        // Window coordinates 4 px in from the button's bottom-left corner, so the touch would land
        // on the button if nothing covered it.
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + 4f, at[1] + button.height - 4f, 0))
        }
        // Runs what is pending once.
        idleUntil { true }
        assertNull(shadowOf(activity).nextStartedActivity)
        // The picker's root has a background, drawn over the list.
        assertNotNull(picker.requireView().background)

        // A cancelled scan result must not add a second picker.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null)
        idleUntil { true }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is DeviceAllFragment })
    }
}
