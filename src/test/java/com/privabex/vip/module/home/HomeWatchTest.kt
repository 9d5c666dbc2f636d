/*
 * Runs HomeActivity with a bound watch through connection, function sync and order delivery.
 * Before each test the rig grants location permissions, enables the adapter and calls Watch.setUp;
 * after it, screens close and Watch.tearDown runs. The test seeds the device, its config and a
 * medical order plan, then waits for BleState's connect status and calls Watch.connect. It expects
 * a two-item unique work chain, releases only the order worker's constraints, and checks what
 * HiHealthDataStore.sent() returns and the plan's new status.
 */
package com.privabex.vip.module.home

import android.Manifest
import android.bluetooth.BluetoothManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonParser
import com.privabex.vip.BackendTest
import com.privabex.vip.bleDevice.huawei.BleState
import com.privabex.vip.bleDevice.huawei.Watch
import com.privabex.vip.idleUntil
import com.privabex.vip.launch
import com.tdtech.iwearkit.data.store.HiHealthDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeWatchTest : BackendTest() {
    /**
     * One address, shared by the seeded device and the connect call.
     */
    private val mac = "11:22:33:44:55:20"

    @Before
    fun bluetoothOn() {
        // Grants location permissions and enables the shadow Bluetooth adapter before Watch.setUp
        // runs.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        Watch.setUp()
    }

    /**
     * Closes the screens first and only then tears the watch down.
     */
    @After
    override fun closeScreens() {
        super.closeScreens()
        Watch.tearDown()
    }

    @Test
    fun homeConnectsTheBoundWatchThenSyncsItsFunctionsAndSendsTheDaysOrders() {
        seed("userDevices", """{"uid":"$uid","product":"huawei","state":1,"mac":"$mac","imei":"HW-SN-0020"}""")
        seed("userDeviceConfigs", """{"uid":"$uid","restHeartMeasureMode":1,"sleepSwitch":0,"spo2MeasureSwitch":1}""")
        val plan = seed("medicalOrderPlans", """{"id":9,"uid":"$uid","status":1,"msgTitle":"New orders","msgContent":"Today's medication",
            "medicalRecordVoList":[{"id":1,"btShow":false,"clickIntent":0,"title":"Statin","content":"10 mg at night","corr":[]}]}""")

        launch<HomeActivity>()
        // Waits for BleState's connect status to read 1 before calling Watch.connect.
        idleUntil { BleState.getConnectStatusLive().value == 1 }
        Watch.connect(mac, "HW-SN-0020")

        val work = WorkManager.getInstance(app)
        // The unique work "DeviceHwAcKit" must hold two work items by now.
        val chain = work.getWorkInfosForUniqueWork("DeviceHwAcKit").get()
        assertEquals(2, chain.size)
        val order = chain.single { "DeviceHwOrderWorker" in it.tags }
        // Only the order worker's constraints are marked met, so only it is released. The wait
        // allows 15 s for it to finish.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(order.id)
        idleUntil(15_000) { work.getWorkInfoById(order.id).get()!!.state.isFinished }

        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(order.id).get()!!.state)
        // sent() returns two items, destructured as the config first and the orders second.
        val (config, orders) = HiHealthDataStore.sent()
        assertEquals("CZWUserConfig", config.item)
        // The config carries the three seeded switch values 1, 0 and 1.
        assertEquals(listOf(1, 0, 1), listOf("restHeartMeasureMode", "sleepSwitch", "spo2MeasureSwitch").map { config.value.getInt(it) })
        assertEquals("CZWSendFile", orders.item)
        // The orders file is a JSON array whose first item holds the seeded order's title.
        assertEquals("Statin", JsonParser.parseString(orders.file).asJsonArray[0].asJsonObject["title"].asString)
        // Once the worker succeeds, the plan's status moves from the seeded 1 to 2.
        assertEquals(2, plan["status"].asInt)
    }
}
