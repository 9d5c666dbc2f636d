package com.privabex.vip.module.deviceAll.deviceBio

import android.Manifest
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.camera.scan
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Bio4GDeviceActivityTest {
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
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun pressureMeterIsBoundByItsScannedSerialNumberShownAndUnbound() {
        store.add("detectDevices", JsonParser.parseString("""{"uuid":"861234","deviceType":2,"name":"BP meter"}""").asJsonObject)
        val page = buildActivity(Bio4GDeviceActivity::class.java).setup().get()
        val input = page.supportFragmentManager.fragments.filterIsInstance<DeviceSnFragment>().single()

        input.binding.scan.performClick()
        val scanIntent = shadowOf(page).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scanIntent.component!!.className)
        val scanner = buildActivity(ScanActivity::class.java, scanIntent).setup().get()
        scanner.scan("861234")
        assertTrue(scanner.isFinishing)
        shadowOf(page).receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("861234", input.binding.editSn.text.toString())

        input.binding.nextStep.performClick()
        idleUntil { page.supportFragmentManager.fragments.any { it is DeviceBioFragment && it.binding.infoList.childCount == 2 } }
        val shown = page.supportFragmentManager.fragments.filterIsInstance<DeviceBioFragment>().single()
        assertEquals("BP meter", shown.binding.deviceName.text)
        assertEquals("861234", shown.binding.infoList.getChildAt(1).findViewById<TextView>(R.id.subtitle).text)
        assertEquals("2", TestBackend.server.lastCall("/userDetectionDevice/getByUid")!!.str("deviceType"))

        val detailPage = buildActivity(Bio4GDeviceActivity::class.java,
            Intent(page, Bio4GDeviceActivity::class.java).putExtra("arg1", shown.device)).setup().get()
        val detail = detailPage.supportFragmentManager.fragments.filterIsInstance<DeviceBioFragment>().single()
        assertEquals("BP meter", detail.binding.deviceName.text)
        detail.binding.unbindButton.performClick()
        idleUntil { detailPage.supportFragmentManager.fragments.any { it is AlertDialog } }
        detailPage.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single().binding.confirm.performClick()
        idleUntil { detailPage.isFinishing }
        val del = TestBackend.server.lastCall("/userDetectionDevice/del")!!
        assertEquals(listOf("861234", "2", uid), listOf(del.str("imei"), del.str("deviceType"), del.str("uid")))
        assertTrue(store.list("userDetectionDevices").isEmpty())
    }
}
