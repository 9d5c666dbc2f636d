/*
 * Runs DeviceHwOrderWorker straight through doWork with a watch MAC as its input. It works against
 * the fake backend from BackendTest and a watch connected through Watch. With a connected watch
 * and a seeded plan, the worker sends the orders as one JSON file, the plan's status moves from 1
 * to 2, and a notification shows the plan's title. Without either, it fails and sends nothing.
 * Watch.setUp and Watch.tearDown wrap each test so connections and sent items don't carry over.
 */
package com.privabex.vip.bleDevice.huawei

import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.google.gson.JsonParser
import com.privabex.vip.BackendTest
import com.tdtech.iwearkit.data.store.HiHealthDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class DeviceHwOrderWorkerTest : BackendTest() {
    private val mac = "11:22:33:44:55:10"

    @Before
    fun watchWork() = Watch.setUp()

    @After
    override fun closeScreens() {
        super.closeScreens()
        Watch.tearDown()
    }

    /**
     * Only the first record has btShow true, a title and times; the test expects it alone in the
     * file. The returned object is read after the run for its status.
     */
    private fun plan() = seed("medicalOrderPlans", """{"id":7,"uid":"$uid","status":1,"msgTitle":"New orders","msgContent":"Today's medication",
        "medicalRecordVoList":[
          {"id":1,"btShow":true,"clickIntent":2,"title":"Aspirin tablets","content":"100 mg after breakfast","startTime":"2025-05-01 08:00:00","endTime":"2025-05-01 09:00:00","corr":[]},
          {"id":2,"btShow":false,"clickIntent":0,"title":null,"content":"no title","corr":[]}]}""")

    /**
     * Calls doWork directly, so no WorkManager scheduling is involved.
     */
    private fun run(): ListenableWorker.Result = runBlocking {
        TestListenableWorkerBuilder<DeviceHwOrderWorker>(app).setInputData(workDataOf("arg1" to mac)).build().doWork()
    }

    @Test
    fun theDaysOrdersGoToTheWatchAsAFileAndTheServerMarksThemSent() {
        val plan = plan()
        Watch.connect(mac, "HW-SN-0010")

        assertEquals(ListenableWorker.Result.success(), run())

        // (Home pages of earlier tests send the watch its functions once it connects.)
        val sent = HiHealthDataStore.sent().single { it.item == "CZWSendFile" }
        assertEquals(mac, sent.mac)
        val orders = JsonParser.parseString(sent.file).asJsonArray
        assertEquals(1, orders.size())
        val order = orders[0].asJsonObject
        // The title is cut to its first six characters: "Aspirin tablets" becomes "Aspiri".
        assertEquals("Aspiri", order["title"].asString)
        assertEquals("100 mg after breakfast", order["content"].asString)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The time is sent in epoch seconds: it is parsed in the default zone, then its
        // milliseconds are divided by 1000.
        assertEquals(time.parse("2025-05-01 08:00:00")!!.time / 1000, order["startTime"].asLong)
        // btShow true is sent as 1.
        assertEquals(1, order["btShow"].asInt)
        assertEquals(2, plan["status"].asInt)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New orders", shadowOf(notification).contentTitle)
    }

    @Test
    fun withoutTheWatchOrWithoutOrdersNothingIsSent() {
        // Calls made before this point are skipped, so only this test's calls count.
        val since = server.calls().size
        plan()
        assertEquals(ListenableWorker.Result.failure(), run())
        // With no watch connected, the worker fails without calling the server at all.
        assertTrue(server.calls().drop(since).isEmpty())

        // Now the watch is there but there is no plan: still a failure, with no file and no update
        // call.
        store.remove("medicalOrderPlans") { true }
        Watch.connect(mac, "HW-SN-0010")
        assertEquals(ListenableWorker.Result.failure(), run())
        assertTrue(HiHealthDataStore.sent().none { it.item == "CZWSendFile" })
        assertTrue(server.calls().drop(since).none { it.path == "/bc-medical-order-plan/updateMedical" })
    }
}
