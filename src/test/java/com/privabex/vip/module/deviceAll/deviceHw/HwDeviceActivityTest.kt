package com.privabex.vip.module.deviceAll.deviceHw

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.idleUntil
import com.tdtech.iwearkit.device.WearDeviceClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HwDeviceActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val adapter = app.getSystemService(BluetoothManager::class.java).adapter
    private lateinit var uid: String
    private val store get() = TestBackend.server.store

    @Before
    fun signIn() {
        store.clear()
        uid = TestBackend.signIn().uid!!
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(adapter).setEnabled(true)
        // Home pages of earlier tests still watch the link, and start the watch's work once it is up.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun forgetWatches() = WearDeviceClient.reset()

    private fun seed(list: String, json: String): JsonObject = store.add(list, JsonParser.parseString(json).asJsonObject)

    /** A watch advertising under name. */
    private fun advertise(name: String, mac: String) {
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(ByteArray(0)), -60, 0L))
    }

    private fun open(device: PlatformSupportDevice): FragmentActivity {
        val intent = Intent(app, HwDeviceActivity::class.java).putExtra("arg1", device)
        return Robolectric.buildActivity(HwDeviceActivity::class.java, intent).setup().get()
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun scanListsTheWatchesOfTheModelAndConnectingOneBindsIt() {
        seed("platformDevices", """{"product":"huawei","name":"Watch D2","deviceName":"WATCH D2","deviceModel":"D2"}""")
        advertise("HUAWEI WATCH D2-1A2", "11:22:33:44:55:01")
        advertise("Band 8-77", "11:22:33:44:55:02")
        val activity = open(PlatformSupportDevice(product = "huawei", name = "Watch D2", deviceName = "WATCH D2"))
        val scan = activity.shown<HwDeviceScanFragment>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))

        val rows = scan.binding.rvScan
        idleUntil { rows.childCount == 1 }
        assertEquals(listOf("HUAWEI WATCH D2-1A2"), rows.texts(R.id.name))

        rows.getChildAt(0).performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is AlertDialog } }
        activity.shown<AlertDialog>().binding.confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        watchAnswers("11:22:33:44:55:01", "HW-SN-0001")

        idleUntil { activity.supportFragmentManager.fragments.any { it is DeviceHwFragment } }
        val bound = store.find("userDevices") { it.get("uid").asString == uid }.single()
        assertEquals("11:22:33:44:55:01", bound.get("mac").asString)
        assertEquals("HW-SN-0001", bound.get("imei").asString)
        assertEquals("Watch D2", bound.get("name").asString)
        val detail = activity.shown<DeviceHwFragment>()
        assertEquals("Watch D2", detail.binding.deviceName.text.toString())
        assertEquals(activity.getString(R.string.connected), detail.binding.status.text.toString())
    }

    /** The watch takes the wear kit's connection. */
    private fun watchAnswers(mac: String, sn: String) {
        val info = "{\"deviceMac\":\"$mac\",\"deviceSn\":\"$sn\",\"deviceName\":\"HUAWEI WATCH D2-1A2\",\"SoftVersion\":\"1.0\"}"
        WearDeviceClient.reportConnectionState(app, mac, WearDeviceClient.STATE_CONNECTED, info)
    }
}
