package com.privabex.vip.module.deviceAll.deviceVc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.module.deviceAll.deviceBio.DeviceBioFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Vc4GDeviceActivityTest {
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
        store.add("detectDevices", JsonParser.parseString("""{"uuid":"869999","deviceType":1,"name":"Glucose meter"}""").asJsonObject)
    }

    private fun RecyclerView.subtitles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.subtitle).text.toString() }

    @Test
    fun glucoseMeterIsBoundByItsImeiShownAndUnbound() {
        val bindPage = buildActivity(Vc4GDeviceActivity::class.java).setup().get()
        val input = bindPage.supportFragmentManager.fragments.filterIsInstance<ImeiInputFragment>().single()

        input.binding.editSnInput.setText("869999")
        input.binding.nextStepButton.performClick()
        idleUntil { bindPage.supportFragmentManager.fragments.any { it is DeviceBioFragment && it.binding.infoList.childCount == 2 } }
        val shown = bindPage.supportFragmentManager.fragments.filterIsInstance<DeviceBioFragment>().single()
        assertEquals("Glucose meter", shown.binding.deviceName.text)
        assertEquals(listOf("Glucose meter", "869999"), shown.binding.infoList.subtitles())
        assertEquals(uid, store.first("userDetectionDevices", backend.Store.field("uuid", "869999")).get("uid").asString)

        val detailPage = buildActivity(Vc4GDeviceActivity::class.java,
            Intent(bindPage, Vc4GDeviceActivity::class.java).putExtra("arg1", shown.device)).setup().get()
        val detail = detailPage.supportFragmentManager.fragments.filterIsInstance<DeviceDetailFragment>().single()
        idleUntil { detail.binding.rvInfoList.childCount == 2 }
        assertEquals("Glucose meter", detail.binding.deviceNameText.text)
        assertEquals(listOf("Glucose meter", "869999"), detail.binding.rvInfoList.subtitles())

        detail.binding.unbindButton.performClick()
        idleUntil { detailPage.supportFragmentManager.fragments.any { it is AlertDialog } }
        detailPage.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single().binding.confirm.performClick()
        idleUntil { detailPage.isFinishing }
        assertEquals(detailPage.getString(R.string.unbind_success), latestToastText())
        assertEquals("869999", TestBackend.server.lastCall("/userDetectionDevice/del")!!.str("imei"))
        assertTrue(store.list("userDetectionDevices").isEmpty())
    }

    @Test
    fun anEmptyOrUnknownNumberIsRefusedAndAnEmptyScanKeepsWhatWasTyped() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        val since = TestBackend.server.calls().size
        val page = buildActivity(Vc4GDeviceActivity::class.java).setup().get()
        val input = page.supportFragmentManager.fragments.filterIsInstance<ImeiInputFragment>().single()

        input.binding.nextStepButton.performClick()
        assertEquals(page.getString(R.string.plz_input_sn), latestToastText())
        assertTrue(TestBackend.server.calls().drop(since).isEmpty())

        input.binding.editSnInput.setText("123")
        input.binding.scanImage.performClick()
        val scan = shadowOf(page).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scan.component!!.className)
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("arg1", ""))
        assertEquals("123", input.binding.editSnInput.text.toString())

        input.binding.nextStepButton.performClick()
        idleUntil { latestToastText() == "No device with this number" }
        assertFalse(page.supportFragmentManager.fragments.any { it is DeviceBioFragment })
        assertTrue(store.list("userDetectionDevices").isEmpty())
    }
}
