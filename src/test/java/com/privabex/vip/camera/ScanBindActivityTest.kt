package com.privabex.vip.camera

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.module.deviceAll.deviceBio.Bio4GDeviceActivity
import com.privabex.vip.module.deviceAll.deviceVc.Vc4GDeviceActivity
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

/** What the camera would read: the test hands the scanner a code as its barcode view does. */
fun AbsScanActivity<*>.scan(text: String) = handleResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))

@RunWith(RobolectricTestRunner::class)
class ScanBindActivityTest {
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
        seed("platformDevices", """{"product":"sphygmomanometer","deviceAlias":"bp-4g","deviceName":"BP meter"}""")
        seed("platformDevices", """{"product":"weice-vgm","deviceAlias":"bs-4g","deviceName":"Glucose meter"}""")
        seed("platformDevices", """{"product":"body_fatScale","deviceAlias":"scale","deviceName":"Scale"}""")
    }

    private fun seed(list: String, json: String): JsonObject = store.add(list, JsonParser.parseString(json).asJsonObject)

    private fun scanner() = buildActivity(ScanBindActivity::class.java).setup().get()

    @Test
    fun aScannedCodeFindsItsDeviceBindsItAndOpensItsPage() {
        seed("detectDevices", """{"uuid":"861234","deviceType":2,"deviceAlias":"bp-4g","name":"BP meter"}""")
        seed("detectDevices", """{"uuid":"869999","deviceType":1,"deviceAlias":"bs-4g","name":"Glucose meter"}""")
        val scanner = scanner()

        scanner.scan("861234")
        idleUntil { scanner.isFinishing }

        val add = TestBackend.server.lastCall("/userDetectionDevice/add")!!
        assertEquals(listOf("861234", uid, "2"), listOf(add.str("imei"), add.str("uid"), add.str("deviceType")))
        assertEquals(scanner.getString(R.string.bind_success), latestToastText())
        val opened = shadowOf(scanner).nextStartedActivity
        assertEquals(Bio4GDeviceActivity::class.java.name, opened.component!!.className)
        assertEquals("861234", opened.getParcelableExtra<DetectDevice>("arg1")!!.imei)

        val second = scanner()
        second.scan("869999")
        idleUntil { second.isFinishing }
        assertEquals(Vc4GDeviceActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCodeOfNoBindableDeviceIsRefusedAndScanningGoesOn() {
        seed("detectDevices", """{"uuid":"scale-1","deviceType":4,"deviceAlias":"scale"}""")
        val since = TestBackend.server.calls().size
        for (code in listOf("not a device", "scale-1")) {
            val scanner = scanner()
            scanner.scan(code)
            idleUntil { scanner.supportFragmentManager.fragments.any { it is AlertDialog } }

            val dialog = scanner.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single()
            assertEquals("不支持的二维码", dialog.binding.alertContent.text.toString())
            dialog.binding.confirm.performClick()
            assertTrue(!scanner.isFinishing)
        }
        assertTrue(TestBackend.server.calls().drop(since).none { it.path == "/userDetectionDevice/add" })
    }
}
