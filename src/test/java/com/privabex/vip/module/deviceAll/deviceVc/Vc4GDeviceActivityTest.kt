/*
 * Tests the 4G glucose meter screen: it binds a meter by its typed IMEI, shows it, and unbinds it
 * from a detail page launched with the bound device. A second test covers the input guards. An
 * empty field is refused with no request, an empty camera answer leaves the typed text alone, and
 * a number the backend does not know is refused with nothing bound. The shared bind fragment comes
 * from the deviceBio package, and the detail is Vc's own DeviceDetailFragment.
 */
package com.privabex.vip.module.deviceAll.deviceVc

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.module.deviceAll.deviceBio.DeviceBioFragment
import com.privabex.vip.shown
import com.privabex.vip.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Vc4GDeviceActivityTest : BackendTest() {
    @Before
    fun meter() {
        // Each test has glucose meter 869999, of deviceType 1, known to the backend; the second
        // test never enters that number.
        seed("detectDevices", """{"uuid":"869999","deviceType":1,"name":"Glucose meter"}""")
    }

    @Test
    fun glucoseMeterIsBoundByItsImeiShownAndUnbound() {
        val bindPage = launch<Vc4GDeviceActivity>()
        val input = bindPage.shown<ImeiInputFragment>()

        // Typing the IMEI is the only input. The bind then shows the name and the number in its
        // two info rows and stores the binding for the signed-in uid.
        input.binding.editSnInput.setText("869999")
        input.binding.nextStepButton.performClick()
        idleUntil { bindPage.supportFragmentManager.fragments.any { it is DeviceBioFragment && it.binding.infoList.childCount == 2 } }
        val bound = bindPage.shown<DeviceBioFragment>()
        assertEquals("Glucose meter", bound.binding.deviceName.text)
        assertEquals(listOf("Glucose meter", "869999"), bound.binding.infoList.texts(R.id.subtitle))
        assertEquals(uid, store.first("userDetectionDevices", backend.Store.field("uuid", "869999")).get("uid").asString)

        // A second launch with the bound device in "arg1" opens DeviceDetailFragment rather than
        // the bind fragment, and waits for its two info rows.
        val detailPage = launch<Vc4GDeviceActivity>(Intent(bindPage, Vc4GDeviceActivity::class.java).putExtra("arg1", bound.device))
        val detail = detailPage.shown<DeviceDetailFragment>()
        idleUntil { detail.binding.rvInfoList.childCount == 2 }
        assertEquals("Glucose meter", detail.binding.deviceNameText.text)
        assertEquals(listOf("Glucose meter", "869999"), detail.binding.rvInfoList.texts(R.id.subtitle))

        detail.binding.unbindButton.performClick()
        detailPage.shown<AlertDialog>().binding.confirm.performClick()
        // Closing follows the confirm; the toast and the server's del call carry the meter's
        // number as imei.
        idleUntil { detailPage.isFinishing }
        assertEquals(detailPage.getString(R.string.unbind_success), latestToastText())
        assertEquals("869999", server.lastCall("/userDetectionDevice/del")!!.str("imei"))
        assertTrue(store.list("userDetectionDevices").isEmpty())
    }

    @Test
    fun anEmptyOrUnknownNumberIsRefusedAndAnEmptyScanKeepsWhatWasTyped() {
        grant(Manifest.permission.CAMERA)
        val since = server.calls().size
        val page = launch<Vc4GDeviceActivity>()
        val input = page.shown<ImeiInputFragment>()

        // With the field empty, next step only toasts plz_input_sn; no request follows the call
        // count taken in since.
        input.binding.nextStepButton.performClick()
        assertEquals(page.getString(R.string.plz_input_sn), latestToastText())
        assertTrue(server.calls().drop(since).isEmpty())

        input.binding.editSnInput.setText("123")
        input.binding.scanImage.performClick()
        val scan = shadowOf(page).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scan.component!!.className)
        // An OK result with an empty "arg1" leaves the typed 123 in place.
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("arg1", ""))
        assertEquals("123", input.binding.editSnInput.text.toString())

        input.binding.nextStepButton.performClick()
        // 123 matches no seeded device: the lookup ends in this toast, no bind fragment is added
        // and nothing is stored.
        idleUntil { latestToastText() == "No device with this number" }
        assertFalse(page.supportFragmentManager.fragments.any { it is DeviceBioFragment })
        assertTrue(store.list("userDetectionDevices").isEmpty())
    }
}
