package com.privabex.vip.module.deviceAll.deviceYs

import android.content.Intent
import android.widget.TextView
import com.google.gson.JsonParser
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.module.deviceAll.deviceBio.DeviceBioFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YsDeviceActivityTest {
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

    @Test
    fun ysDeviceIsBoundByItsTypedNumberShownAndUnbound() {
        store.add("detectDevices", JsonParser.parseString("""{"uuid":"YS-7","deviceType":5,"name":"Ys device"}""").asJsonObject)
        val page = buildActivity(YsDeviceActivity::class.java).setup().get()
        val input = page.supportFragmentManager.fragments.filterIsInstance<ScanInputFragment>().single()

        input.binding.editSn.setText("YS-7")
        input.binding.nextStep.performClick()
        idleUntil { page.supportFragmentManager.fragments.any { it is DeviceBioFragment && it.binding.infoList.childCount == 2 } }
        val shown = page.supportFragmentManager.fragments.filterIsInstance<DeviceBioFragment>().single()
        assertEquals("Ys device", shown.binding.deviceName.text)
        assertEquals("5", TestBackend.server.lastCall("/userDetectionDevice/getByUid")!!.str("deviceType"))

        val detailPage = buildActivity(YsDeviceActivity::class.java,
            Intent(page, YsDeviceActivity::class.java).putExtra("arg1", shown.device)).setup().get()
        val detail = detailPage.supportFragmentManager.fragments.filterIsInstance<DeviceDetailFragment>().single()
        idleUntil { detail.binding.rvInfo.childCount == 2 }
        assertEquals("Ys device", detail.binding.deviceName.text)
        assertEquals("YS-7", detail.binding.rvInfo.getChildAt(1).findViewById<TextView>(R.id.subtitle).text)

        detail.binding.unbindButton.performClick()
        idleUntil { detailPage.supportFragmentManager.fragments.any { it is AlertDialog } }
        detailPage.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single().binding.confirm.performClick()
        idleUntil { detailPage.isFinishing }
        assertEquals(uid, TestBackend.server.lastCall("/userDetectionDevice/del")!!.str("uid"))
        assertTrue(store.list("userDetectionDevices").isEmpty())
    }
}
