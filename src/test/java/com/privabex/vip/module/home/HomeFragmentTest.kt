/*
 * Drives the home dashboard tab under Robolectric against the test server and store that
 * BackendTest provides. Each test seeds records for the signed-in uid, opens HomeActivity through
 * openHome, and then checks the HomeFragment binding, toasts, started intents and the requests the
 * server logged. openHome records the log size in `since` before launching, and both its wait and
 * calledSinceOpening read only requests made after that point. A seeded member record decides
 * between the member layout (entrances, alert, chart and task cards) and the placeholder layout.
 */
package com.privabex.vip.module.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeHealthChartCardBinding
import app.binding.HomeTaskCardBinding
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.settled
import com.privabex.vip.shown
import com.privabex.vip.webx.BaseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : BackendTest() {
    /**
     * Seeds a member service record for the signed-in uid. Tests that skip it see the non-member
     * placeholder state.
     */
    private fun member() = seed("memberServiceInfo", """{"uid":"$uid","memberType":1,"serviceItem":1,"remainingDays":30}""")

    /**
     * Size of the server's call log at the latest openHome. Requests made before that launch are
     * ignored by the helpers below.
     */
    private var since = 0

    /** Home as it opens, once the dashboard's last request (the grade statistics, or the devices) is answered. */
    private fun openHome(lastPath: String): Pair<HomeActivity, HomeFragment> {
        // Taken before the launch, so requests made while the activity starts up are still
        // counted.
        since = server.calls().size
        val home = launch<HomeActivity>()
        val tab = home.shown<HomeFragment>()
        // A lambda, so each poll reads the log as it is then rather than a snapshot.
        val paths = { server.calls().drop(since).map { it.path } }
        // Waits for the caller's last request, the device match request and tab.settled()
        // together. Waiting on the last path alone could return before every request has been
        // answered.
        idleUntil { lastPath in paths() && "/user/device/getUserMatch" in paths() && tab.settled() }
        return home to tab
    }

    /**
     * Only requests since the latest openHome count, so one made by an earlier launch in the same
     * test cannot satisfy this.
     */
    private fun calledSinceOpening(path: String) = server.calls().drop(since).any { it.path == path }

    /**
     * Returns a laid-out child view, not an adapter position. The !! fails the test when that row
     * has not been laid out.
     */
    private fun RecyclerView.itemAt(position: Int) = getChildAt(position)!!

    @Test
    fun memberSeesTheBadgeTheLatestAlertTodaysTasksTheGradeChartOfTheChosenTypeAndTheEntrances() {
        member()
        // Two unread messages and one read message, so the badge expects "2".
        seed("messages", """{"uid":"$uid","readState":0}""")
        seed("messages", """{"uid":"$uid","readState":0}""")
        seed("messages", """{"uid":"$uid","readState":1}""")
        seed("sysMessages", """{"uid":"$uid","pid":1,"title":"Blood pressure high","createTime":"2025-05-01 08:00:00","readState":0}""")
        // One order timed now and one two days back (2 × 86,400,000 ms). Only the first is
        // expected in today's task list, which gives "今日任务 1".
        seed("medicalOrders", """{"uid":"$uid","reminderName":"Aspirin","reminderTime":${System.currentTimeMillis()}}""")
        seed("medicalOrders", """{"uid":"$uid","reminderName":"Yesterday's","reminderTime":${System.currentTimeMillis() - 86_400_000L * 2}}""")
        // Four type-1 records, three at the same level. The pie centre shows 4 and the first level
        // row shows 3 of 4 = 75.0%.
        repeat(3) { seed("gradeRecords", """{"uid":"$uid","type":1,"level":10003}""") }
        seed("gradeRecords", """{"uid":"$uid","type":1,"level":10005}""")
        // A single type-2 record. After the switch the centre shows 1 and its level shows 100.0%.
        seed("gradeRecords", """{"uid":"$uid","type":2,"level":50002}""")

        val (_, tab) = openHome("/bc/home/grade/statistics")
        val b = tab.binding

        assertFalse(b.fakeLayout.isVisible)
        assertEquals(6, b.rvEntrance.adapter!!.itemCount)
        assertTrue(b.msgCount.isVisible && b.msgCount.text == "2")
        assertTrue(b.alertLayout.isVisible && b.alertDot.isVisible)
        assertEquals("Blood pressure high", b.alertTitle.text)
        assertTrue(b.chartCard.isVisible && !b.taskCard.isVisible)
        // Binds the chart card's first child to reach the views inside the card.
        val chart = HomeHealthChartCardBinding.bind(b.chartCard.getChildAt(0))
        assertEquals("4次", chart.pieChart.centerText)
        assertEquals("血压正常  3次  75.0%", (chart.rvLevel.itemAt(0).findViewById<TextView>(R.id.title)).text)

        // The second title row selects type 2. The wait needs both the new statistics request
        // carrying type "2" and the redrawn pie.
        chart.rvTitle.itemAt(1).performClick()
        idleUntil { server.lastCall("/bc/home/grade/statistics")!!.str("type") == "2" && chart.pieChart.centerText == "1次" }
        assertEquals("正常  1次  100.0%", chart.rvLevel.itemAt(1).findViewById<TextView>(R.id.title).text)

        chart.taskSwitch.performClick()
        val tasks = HomeTaskCardBinding.bind(b.taskCard.getChildAt(0))
        assertTrue(b.taskCard.isVisible && !b.chartCard.isVisible)
        // Rows arrive asynchronously, so the test waits for the first one before reading the
        // title.
        idleUntil { tasks.rvTask.childCount > 0 }
        assertEquals("今日任务 1", tasks.taskTitle.text)
        assertEquals("Aspirin", tasks.rvTask.itemAt(0).findViewById<TextView>(R.id.taskTitle).text)
    }

    @Test
    fun nonMemberSeesThePlaceholdersAndNoAlertIsAskedFor() {
        // Without a member record, openHome waits for the message count request instead of the
        // grade statistics.
        val (_, tab) = openHome("/message-notifications/app/getNewMessageCount")
        val b = tab.binding

        assertTrue(b.fakeLayout.isVisible)
        assertFalse(b.rvEntrance.isVisible || b.chartCard.isVisible || b.taskCard.isVisible || b.alertLayout.isVisible)
        // Neither the alert nor today's orders is requested at all for a non-member; hidden views
        // alone would not pass this.
        assertFalse(calledSinceOpening("/bc/home/getLastSysMessage"))
        assertFalse(calledSinceOpening("/bc-medical-order-plan/app/selectTodayMedicalOrderList"))
    }

    @Test
    fun sosEntranceCallsTheContactOnlyWithOneAndWithCallingAllowed() {
        member()
        val (home, tab) = openHome("/bc/home/grade/statistics")
        // SOS is the third entrance (index 2). The click is a lambda because each stage repeats
        // it.
        val sos = { tab.binding.rvEntrance.itemAt(2).performClick() }

        // The wait below needs a contact lookup made after this click, not one from opening the
        // tab.
        val clicked = server.calls().size
        sos()
        idleUntil { server.calls().drop(clicked).any { it.path == "/user/info/getUserContact" } && tab.settled() }
        // No contact stored yet, so the click ends at a toast and nothing is dialled.
        assertEquals(home.getString(R.string.need_add_sos_contact_first), latestToastText())

        // With one contact stored, the next click asks for CALL_PHONE and shows a toast.
        seed("sosContacts", """{"uid":"$uid","pid":1,"phone":"13900000001","relation":"Mum","version":1}""")
        sos()
        idleUntil { shadowOf(home).lastRequestedPermission != null }
        assertEquals(home.getString(R.string.request_call_permission), latestToastText())
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        // Robolectric records permission requests but never answers them, so the test delivers the
        // denial to the activity itself.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { tab.settled() }
        // Drains every started intent. None may be a call after the denial.
        assertTrue(generateSequence { shadowOf(home).nextStartedActivity }.none { it.action == Intent.ACTION_CALL })

        // Once the permission is held, the click dials straight away without asking.
        grant(Manifest.permission.CALL_PHONE)
        sos()
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        val call = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The dial URI is built from the stored contact's phone number.
        assertEquals("tel:13900000001", call.dataString)
    }

    @Test
    fun homePageOfTheH5SiteIsLoadedIntoTheSharedWebView() {
        val (_, tab) = openHome("/message-notifications/app/getNewMessageCount")

        // The container's first child is the web view. Its last loaded URL must be the test
        // server's base URL plus the home route.
        val web = tab.binding.homeWebViewContainer.getChildAt(0) as BaseWebView
        assertEquals(server.baseUrl() + "/#/pages/home/index", shadowOf(web).lastLoadedUrl)
    }
}
