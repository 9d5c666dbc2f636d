/*
 * Tests ScanBindActivity by handing it decoded text through scan, as if the camera had read it.
 * Setup grants the camera and seeds three platform devices, and each test seeds detect devices
 * whose deviceAlias matches one of them. For a bindable device's code, the device is added on the
 * server for the user, a toast confirms it and the device's page opens. Any other code brings up a
 * dialog, and the scanner stays open.
 */
package com.privabex.vip.camera

import android.Manifest
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.module.deviceAll.deviceBio.Bio4GDeviceActivity
import com.privabex.vip.module.deviceAll.deviceVc.Vc4GDeviceActivity
import com.privabex.vip.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the camera would read: the test hands the scanner a code as its barcode view does. */
fun AbsScanActivity<*>.scan(text: String) = handleResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))

@RunWith(RobolectricTestRunner::class)
class ScanBindActivityTest : BackendTest() {
    @Before
    fun platformDevices() {
        // Granted so the scanner starts without a permission prompt.
        grant(Manifest.permission.CAMERA)
        seed("platformDevices", """{"product":"sphygmomanometer","deviceAlias":"bp-4g","deviceName":"BP meter"}""")
        seed("platformDevices", """{"product":"weice-vgm","deviceAlias":"bs-4g","deviceName":"Glucose meter"}""")
        seed("platformDevices", """{"product":"body_fatScale","deviceAlias":"scale","deviceName":"Scale"}""")
    }

    @Test
    fun aScannedCodeFindsItsDeviceBindsItAndOpensItsPage() {
        seed("detectDevices", """{"uuid":"861234","deviceType":2,"deviceAlias":"bp-4g","name":"BP meter"}""")
        seed("detectDevices", """{"uuid":"869999","deviceType":1,"deviceAlias":"bs-4g","name":"Glucose meter"}""")
        val scanner = launch<ScanBindActivity>()

        scanner.scan("861234")
        // Binding goes through the server, and the scanner finishes once it is done.
        idleUntil { scanner.isFinishing }

        val add = server.lastCall("/userDetectionDevice/add")!!
        // imei is the scanned code, uid is the test user, and deviceType is sent as text.
        assertEquals(listOf("861234", uid, "2"), listOf(add.str("imei"), add.str("uid"), add.str("deviceType")))
        assertEquals(scanner.getString(R.string.bind_success), latestToastText())
        val opened = shadowOf(scanner).nextStartedActivity
        // Device type 2 opens Bio4GDeviceActivity and carries the device in "arg1"; type 1 below
        // opens Vc4GDeviceActivity.
        assertEquals(Bio4GDeviceActivity::class.java.name, opened.component!!.className)
        assertEquals("861234", opened.getParcelableExtra<DetectDevice>("arg1")!!.imei)

        val second = launch<ScanBindActivity>()
        second.scan("869999")
        idleUntil { second.isFinishing }
        assertEquals(Vc4GDeviceActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCodeOfNoBindableDeviceIsRefusedAndScanningGoesOn() {
        // This device is known to the server, but its type 4 is still refused like an unknown
        // code.
        seed("detectDevices", """{"uuid":"scale-1","deviceType":4,"deviceAlias":"scale"}""")
        val since = server.calls().size
        // Two cases get the same dialog: text that matches no device, and a device of a type that
        // can't be bound.
        for (code in listOf("not a device", "scale-1")) {
            val scanner = launch<ScanBindActivity>()
            scanner.scan(code)
            val dialog = scanner.shown<AlertDialog>()
            assertEquals("不支持的二维码", dialog.binding.alertContent.text.toString())
            // Confirming closes the dialog, and the scanner stays open for another scan.
            dialog.binding.confirm.performClick()
            assertTrue(!scanner.isFinishing)
        }
        // Neither code reached the bind call.
        assertTrue(server.calls().drop(since).none { it.path == "/userDetectionDevice/add" })
    }
}
