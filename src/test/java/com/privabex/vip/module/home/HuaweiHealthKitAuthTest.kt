/*
 * Tests the health-kit authorisation screen. open records the server's log size and builds the
 * activity. statusAsked counts the status requests since then, which shows that each resume
 * fetches the status again. The first test seeds two scopes, opens the authorisation page, grants
 * by requesting its URL, and resumes to see both scopes authorised and the button disabled. The
 * second test starts from a stored status of 6: the button stays disabled until the status becomes
 * 0. A return without any grant then brings up an AlertDialog whose confirm opens the page again.
 */
package com.privabex.vip.module.home

import android.view.View
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.shown
import com.privabex.vip.texts
import com.privabex.vip.webx.WebViewXActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class HuaweiHealthKitAuthTest : BackendTest() {
    private var since = 0

    /**
     * Records the log size before setup, so the status request made on first resume is counted as
     * the first.
     */
    private fun open(): ActivityController<HuaweiHealthKitAuthActivity> {
        since = server.calls().size
        return buildActivity(HuaweiHealthKitAuthActivity::class.java).setup()
    }

    /**
     * One status request at open and one more per resume, so the counts run 1 and then 2.
     */
    private fun statusAsked() = server.calls().drop(since).count { it.path == "/bc-healthKit/getAuthorizeStatus" }

    @Test
    fun authorisingOpensTheHealthKitPageAndOnReturnTheGrantedScopesShow() {
        seed("healthKitScopes", """{"scopeName":"Steps","scopeIdentifier":"steps"}""")
        seed("healthKitScopes", """{"scopeName":"Sleep","scopeIdentifier":"sleep"}""")
        val controller = open()
        val activity = controller.get()
        val b = activity.shown<HuaweiHealthKitAuthFragment>().binding
        // With no authorisation record, the button offers authorisation, stays enabled and hides
        // the scope list.
        idleUntil { statusAsked() == 1 && b.commitButton.text == activity.getString(R.string.to_authorized) }
        assertTrue(b.commitButton.isEnabled)
        assertEquals(View.GONE, b.scopeListView.visibility)

        b.commitButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewXActivity::class.java.name, web.component!!.className)
        // The user grants the scopes on the page it opened.
        OkHttpClient().newCall(Request.Builder().url(web.getStringExtra("arg1")!!).build()).execute().close()

        // Pausing and resuming fetches the status again, the second request.
        controller.pause().resume()
        idleUntil { statusAsked() == 2 && b.scopeListView.childCount == 2 }
        assertEquals(listOf("Steps", "Sleep"), b.scopeListView.texts(R.id.title))
        // Each listed scope reads as authorized, and the button is then disabled.
        assertEquals(List(2) { activity.getString(R.string.be_authorized) }, b.scopeListView.texts(R.id.subtitle))
        assertFalse(b.commitButton.isEnabled)
        assertEquals(activity.getString(R.string.authorize_for_more_data), b.commitButton.text.toString())
        assertTrue(activity.supportFragmentManager.fragments.none { it is AlertDialog })
    }

    @Test
    fun withHealthKitsSyncSwitchOffNothingCanBeAuthorisedAndAFailedAuthorisationIsOfferedAgain() {
        // A stored authorisation with status 6 and no scopes. The screen shows the turn-on-switch
        // text and disables the button.
        val auth = seed("healthKitAuths", """{"uid":"$uid","status":6,"scopeList":[]}""")
        val controller = open()
        val activity = controller.get()
        val b = activity.shown<HuaweiHealthKitAuthFragment>().binding
        idleUntil { statusAsked() == 1 && b.dataDescText.text == activity.getString(R.string.turn_on_health_kit_switch) }
        assertFalse(b.commitButton.isEnabled)

        // Edits the stored record in place, so the next status fetch returns 0.
        auth.addProperty("status", 0)
        controller.pause().resume()
        idleUntil { b.commitButton.isEnabled }
        b.commitButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        shadowOf(activity).nextStartedActivity
        // Returning without any grant brings up the AlertDialog.
        controller.pause().resume()
        activity.shown<AlertDialog>().binding.confirm.performClick()
        assertEquals(WebViewXActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
