package com.privabex.vip.module.deviceAll

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.camera.ScanBindActivity
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.module.deviceAll.deviceVc.Vc4GDeviceActivity
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.settled
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceSumActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @After fun closeScreens() = TestBackend.closeScreens()

    private lateinit var uid: String
    private val store get() = TestBackend.server.store

    @Before
    fun signIn() {
        store.clear()
        uid = TestBackend.signIn().uid!!
    }

    private fun seed(list: String, json: String): JsonObject = store.add(list, JsonParser.parseString(json).asJsonObject)

    private fun RecyclerView.texts(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    private fun RecyclerView.rowWith(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { row -> row.findViewById<TextView>(R.id.deviceName)?.text == text }

    private fun open(): Pair<DeviceSumActivity, DeviceBindFragment> {
        val since = TestBackend.server.calls().size
        val activity = buildActivity(DeviceSumActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<DeviceBindFragment>().single()
        // Loaded once the platform list (asked for last) is in and one of the list and the empty tip is shown.
        idleUntil {
            TestBackend.server.calls().drop(since).any { it.path == "/client/device/list" } && list.settled() &&
                list.binding.rvBound.isShown != list.binding.emptyText.isShown
        }
        return activity to list
    }

    @Test
    fun homesMeasureOpensTheDeviceList() {
        val home = buildActivity(HomeActivity::class.java).setup().get()

        home.binding.measureText.performClick()

        assertEquals(DeviceSumActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun listShowsThePlatformsAndEachTypesBoundDevicesAndARowOpensItsDevice() {
        seed("platformDevices", """{"product":"huawei","name":"Watch GT","imei":"HW-1"}""")
        seed("userDetectionDevices", """{"uid":"$uid","deviceType":1,"name":"Glucose meter","imei":"869999","uuid":"869999"}""")
        seed("userDetectionDevices", """{"uid":"$uid","deviceType":2,"name":"BP meter","imei":"861234","uuid":"861234"}""")
        seed("userDetectionDevices", """{"uid":"u-other","deviceType":2,"name":"Someone else's","imei":"861235"}""")
        val (activity, list) = open()
        idleUntil { list.binding.rvBound.childCount == 3 }

        val rows = list.binding.rvBound
        assertEquals("Watch GT", rows.texts(R.id.deviceName).first())
        assertEquals(setOf("Watch GT", "Glucose meter", "BP meter"), rows.texts(R.id.deviceName).toSet())
        assertEquals(setOf("SN: HW-1", "SN: 869999", "SN: 861234"), rows.texts(R.id.deviceId).toSet())
        assertEquals(setOf("1", "2", "3", "4"), TestBackend.server.calls().filter { it.path == "/userDetectionDevice/getByUid" }.map { it.str("deviceType") }.toSet())
        assertTrue(!list.binding.emptyText.isShown)

        rows.rowWith("Glucose meter").performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Vc4GDeviceActivity::class.java.name, opened.component!!.className)
        assertEquals("weice-vgm", opened.getParcelableExtra<DetectDevice>("arg1")!!.product)
    }

    @Test
    fun pickerListsTheMatchedDevicesAndOpensOnlyThoseNotBoundYet() {
        seed("userDevices", """{"uid":"$uid","product":"weice-vgm","state":1,"deviceName":"Glucose meter"}""")
        seed("userDevices", """{"uid":"$uid","product":"sonka","state":1,"deviceName":"Band"}""")
        seed("userDevices", """{"uid":"$uid","product":"huawei","state":1,"deviceName":"Watch GT"}""")
        val (activity, list) = open()
        assertTrue(list.binding.emptyText.isShown)

        list.binding.scanBleButton.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is DeviceAllFragment && it.binding.rvMedDevice.childCount == 3 } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<DeviceAllFragment>().single()
        idleUntil { picker.binding.rvHwDevice.childCount == 2 }
        assertEquals(listOf(activity.getString(R.string.medical_instruments)), picker.binding.rvMedDevice.texts(R.id.secondaryTextView))
        assertEquals(listOf("Glucose meter", "Band"), picker.binding.rvMedDevice.texts(R.id.deviceName))
        assertEquals(listOf("Watch GT"), picker.binding.rvHwDevice.texts(R.id.deviceName))

        picker.binding.rvMedDevice.rowWith("Glucose meter").performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Vc4GDeviceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A product the platform list holds as bound (state 1) is refused with a toast naming the device.
        seed("platformDevices", """{"product":"weice-vgm","state":1,"deviceName":"Glucose meter"}""")
        picker.binding.rvMedDevice.rowWith("Glucose meter").performClick()
        idleUntil { latestToastText()?.endsWith("Glucose meter") == true }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun scanCodeOpensTheScannerWhoseManualChoiceOpensThePicker() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        val (activity, list) = open()

        list.binding.scanCodeButton.performClick()
        val scan = shadowOf(activity).nextStartedActivity
        assertEquals(ScanBindActivity::class.java.name, scan.component!!.className)
        val scanner = buildActivity(ScanBindActivity::class.java, scan).setup().get()
        scanner.binding.bind.performClick()
        assertTrue(scanner.isFinishing)
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idleUntil { activity.supportFragmentManager.fragments.any { it is DeviceAllFragment } }

        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null)
        idleUntil { true }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is DeviceAllFragment })
    }
}
