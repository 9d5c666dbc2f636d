/*
 * Takes a Ys device from a typed number to a binding, a detail view and an unbinding. The lookup
 * must send the seeded deviceType 5. The detail page is a second launch that carries the bound
 * device as "arg1".
 */
package com.privabex.vip.module.deviceAll.deviceYs

import android.content.Intent
import android.widget.TextView
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.launch
import com.privabex.vip.module.deviceAll.deviceBio.DeviceBioFragment
import com.privabex.vip.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YsDeviceActivityTest : BackendTest() {
    @Test
    fun ysDeviceIsBoundByItsTypedNumberShownAndUnbound() {
        seed("detectDevices", """{"uuid":"YS-7","deviceType":5,"name":"Ys device"}""")
        val page = launch<YsDeviceActivity>()
        val input = page.shown<ScanInputFragment>()

        input.binding.editSn.setText("YS-7")
        input.binding.nextStep.performClick()
        // Waits for the bind fragment's two info rows; the lookup behind them is checked to have
        // sent deviceType 5.
        idleUntil { page.supportFragmentManager.fragments.any { it is DeviceBioFragment && it.binding.infoList.childCount == 2 } }
        val bound = page.shown<DeviceBioFragment>()
        assertEquals("Ys device", bound.binding.deviceName.text)
        assertEquals("5", server.lastCall("/userDetectionDevice/getByUid")!!.str("deviceType"))

        // Opening with the bound device in "arg1" shows DeviceDetailFragment; its second info row
        // holds the number YS-7.
        val detailPage = launch<YsDeviceActivity>(Intent(page, YsDeviceActivity::class.java).putExtra("arg1", bound.device))
        val detail = detailPage.shown<DeviceDetailFragment>()
        idleUntil { detail.binding.rvInfo.childCount == 2 }
        assertEquals("Ys device", detail.binding.deviceName.text)
        assertEquals("YS-7", detail.binding.rvInfo.getChildAt(1).findViewById<TextView>(R.id.subtitle).text)

        detail.binding.unbindButton.performClick()
        detailPage.shown<AlertDialog>().binding.confirm.performClick()
        idleUntil { detailPage.isFinishing }
        // Unbinding names the signed-in uid and leaves no binding stored.
        assertEquals(uid, server.lastCall("/userDetectionDevice/del")!!.str("uid"))
        assertTrue(store.list("userDetectionDevices").isEmpty())
    }
}
