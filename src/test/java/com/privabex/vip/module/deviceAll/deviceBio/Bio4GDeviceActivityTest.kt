/*
 * Runs the 4G pressure meter through its whole cycle against the test backend: a seeded meter is
 * found by scanning its serial number, then bound, shown and unbound. The camera answer goes from
 * ScanActivity back into the page by hand, because Robolectric does not pass results between
 * activities. The detail page is a second launch that carries the bound device as "arg1".
 */
package com.privabex.vip.module.deviceAll.deviceBio

import android.Manifest
import android.content.Intent
import android.widget.TextView
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.camera.scan
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.launch
import com.privabex.vip.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Bio4GDeviceActivityTest : BackendTest() {
    @Test
    fun pressureMeterIsBoundByItsScannedSerialNumberShownAndUnbound() {
        grant(Manifest.permission.CAMERA)
        seed("detectDevices", """{"uuid":"861234","deviceType":2,"name":"BP meter"}""")
        val page = launch<Bio4GDeviceActivity>()
        val input = page.shown<DeviceSnFragment>()

        // Tapping scan only queues the camera activity; that started intent is then launched as
        // its own ScanActivity.
        input.binding.scan.performClick()
        val scanIntent = shadowOf(page).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scanIntent.component!!.className)
        val scanner = launch<ScanActivity>(scanIntent)
        scanner.scan("861234")
        assertTrue(scanner.isFinishing)
        // The scanner's result code and intent are delivered to the page under the intent it
        // started. That result is how the page's callback fills editSn with the scanned 861234.
        shadowOf(page).receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("861234", input.binding.editSn.text.toString())

        input.binding.nextStep.performClick()
        // Waits until the bind fragment has both info rows. Row 1 holds the serial number checked
        // below, and the lookup must have sent deviceType 2, the seeded meter's type.
        idleUntil { page.supportFragmentManager.fragments.any { it is DeviceBioFragment && it.binding.infoList.childCount == 2 } }
        val bound = page.shown<DeviceBioFragment>()
        assertEquals("BP meter", bound.binding.deviceName.text)
        assertEquals("861234", bound.binding.infoList.getChildAt(1).findViewById<TextView>(R.id.subtitle).text)
        assertEquals("2", server.lastCall("/userDetectionDevice/getByUid")!!.str("deviceType"))

        // A fresh activity given the bound device in "arg1" opens straight on DeviceBioFragment as
        // its detail.
        val detailPage = launch<Bio4GDeviceActivity>(Intent(page, Bio4GDeviceActivity::class.java).putExtra("arg1", bound.device))
        val detail = detailPage.shown<DeviceBioFragment>()
        assertEquals("BP meter", detail.binding.deviceName.text)
        detail.binding.unbindButton.performClick()
        detailPage.shown<AlertDialog>().binding.confirm.performClick()
        idleUntil { detailPage.isFinishing }
        val del = server.lastCall("/userDetectionDevice/del")!!
        // Unbinding sends the meter's number as imei, with its type and the signed-in uid, and the
        // server then holds no binding.
        assertEquals(listOf("861234", "2", uid), listOf(del.str("imei"), del.str("deviceType"), del.str("uid")))
        assertTrue(store.list("userDetectionDevices").isEmpty())
    }
}
