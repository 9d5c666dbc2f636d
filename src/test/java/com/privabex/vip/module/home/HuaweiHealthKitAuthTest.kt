package com.privabex.vip.module.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.webx.WebViewXActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HuaweiHealthKitAuthTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    private lateinit var uid: String
    private val store get() = TestBackend.server.store

    @Before
    fun signIn() {
        store.clear()
        uid = TestBackend.signIn().uid!!
        since = TestBackend.server.calls().size
    }

    private var since = 0

    @After
    fun closeScreens() = TestBackend.closeScreens()

    private fun seed(list: String, json: String): JsonObject = store.add(list, JsonParser.parseString(json).asJsonObject)

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun open() = buildActivity(HuaweiHealthKitAuthActivity::class.java).setup()

    private fun HuaweiHealthKitAuthActivity.page() =
        supportFragmentManager.fragments.filterIsInstance<HuaweiHealthKitAuthFragment>().single()

    private fun statusAsked() = TestBackend.server.calls().drop(since).count { it.path == "/bc-healthKit/getAuthorizeStatus" }

    @Test
    fun authorisingOpensTheHealthKitPageAndOnReturnTheGrantedScopesShow() {
        seed("healthKitScopes", """{"scopeName":"Steps","scopeIdentifier":"steps"}""")
        seed("healthKitScopes", """{"scopeName":"Sleep","scopeIdentifier":"sleep"}""")
        val controller = open()
        val activity = controller.get()
        val b = activity.page().binding
        idleUntil { statusAsked() == 1 && b.commitButton.text == activity.getString(R.string.to_authorized) }
        assertTrue(b.commitButton.isEnabled)
        assertEquals(View.GONE, b.scopeListView.visibility)

        b.commitButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewXActivity::class.java.name, web.component!!.className)
        // The user grants the scopes on the page it opened.
        OkHttpClient().newCall(Request.Builder().url(web.getStringExtra("arg1")!!).build()).execute().close()

        controller.pause().resume()
        idleUntil { statusAsked() == 2 && b.scopeListView.childCount == 2 }
        assertEquals(listOf("Steps", "Sleep"), b.scopeListView.texts(R.id.title))
        assertEquals(List(2) { activity.getString(R.string.be_authorized) }, b.scopeListView.texts(R.id.subtitle))
        assertFalse(b.commitButton.isEnabled)
        assertEquals(activity.getString(R.string.authorize_for_more_data), b.commitButton.text.toString())
        assertTrue(activity.supportFragmentManager.fragments.none { it is AlertDialog })
    }

    @Test
    fun withHealthKitsSyncSwitchOffNothingCanBeAuthorisedAndAFailedAuthorisationIsOfferedAgain() {
        val auth = seed("healthKitAuths", """{"uid":"$uid","status":6,"scopeList":[]}""")
        val controller = open()
        val activity = controller.get()
        val b = activity.page().binding
        idleUntil { statusAsked() == 1 && b.dataDescText.text == activity.getString(R.string.turn_on_health_kit_switch) }
        assertFalse(b.commitButton.isEnabled)

        auth.addProperty("status", 0)
        controller.pause().resume()
        idleUntil { b.commitButton.isEnabled }
        b.commitButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        shadowOf(activity).nextStartedActivity
        controller.pause().resume()
        idleUntil { activity.supportFragmentManager.fragments.any { it is AlertDialog } }
        activity.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single().binding.confirm.performClick()
        assertEquals(WebViewXActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
