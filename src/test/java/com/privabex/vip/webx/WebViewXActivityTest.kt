/*
 * Robolectric tests of WebViewXActivity as opened through startWebView. An opener only records an
 * intent, so launchStarted takes the next started intent and builds and sets up the activity from
 * it, as the system would. The default type shows a WebViewPageFragment whose web view is taken
 * back when the activity is destroyed and reused by the next page. Type 2 shows a WebViewFragment
 * with its own web view under an app bar. Pages reach native code through the JsBridge registered
 * as the JavaScript interface "basic", and these tests call its token, jump and close methods
 * directly.
 */
package com.privabex.vip.webx

import android.content.MutableContextWrapper
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.buildActivity
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.launch
import com.privabex.vip.module.home.DataSyncExplainFragment
import com.privabex.vip.network.Api
import com.privabex.vip.webview.BaseWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WebViewXActivityTest : BackendTest() {
    /** The activity the last opener started, as the system would launch it from its intent. */
    private fun launchStarted(): ActivityController<WebViewXActivity> {
        val intent = shadowOf(app).nextStartedActivity
        // This fails early if the opener started some other activity.
        assertEquals(WebViewXActivity::class.java.name, intent.component!!.className)
        return buildActivity(WebViewXActivity::class.java, intent).setup()
    }

    /**
     * Paths are relative: the loaded URL is expected to be Api.H5.H5_URL followed by the path.
     */
    private fun open(url: String = "/#/pages/medical/index", type: Int = 0): ActivityController<WebViewXActivity> {
        WebViewXActivity.startWebView(launch<AppCompatActivity>(), url, "Page", type)
        return launchStarted()
    }

    /**
     * single() also asserts that exactly one page fragment is attached.
     */
    private fun WebViewXActivity.page() = supportFragmentManager.fragments.filterIsInstance<WebViewPageFragment>().single()

    /**
     * Robolectric's shadow records the last URL passed to the web view, so loaded() reads what the
     * page was told to load.
     */
    private fun BaseWebView.loaded() = shadowOf(this).lastLoadedUrl

    @Test
    fun typeTwoOpensThePageInAWebViewOfItsOwnUnderTheAppBar() {
        val activity = open("/#/pages/helpCenter/helpCenter", type = 2).get()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        assertEquals(Api.H5.H5_URL + "/#/pages/helpCenter/helpCenter", page.binding.webView.loaded())
        assertEquals("Page", page.binding.appBar.titleText.text)
        assertTrue(shadowOf(page.binding.webView).getJavascriptInterface("basic") is BaseWebFragment.JsBridge)
    }

    @Test
    fun thePoolTakesThePagesWebViewBackBlankAndHandsItToTheNextPage() {
        val first = open()
        val webView = first.get().page().webView
        // While in use, the shared web view's MutableContextWrapper points at the activity, and
        // the view sits in the page's container.
        assertSame(first.get(), (webView.context as MutableContextWrapper).baseContext)
        assertSame(first.get().page().binding.container, webView.parent)

        // Driving the controller through destroy is what hands the web view back.
        first.pause().stop().destroy()

        assertNull(webView.parent)
        assertEquals("about:blank", webView.loaded())
        // On return the view is detached, blanked with about:blank and rebased on the application
        // context.
        assertSame(app, (webView.context as MutableContextWrapper).baseContext)
        val next = open("/#/pages/report/list").get()
        // The next page gets the very same instance and loads its own path into it.
        assertSame(webView, next.page().webView)
        assertEquals(Api.H5.H5_URL + "/#/pages/report/list", webView.loaded())
    }

    @Test
    fun thePageCallsTheBridgeForTheTokenAndToOpenScreensAndClose() {
        val activity = open().get()
        val page = activity.page()
        val bridge = shadowOf(page.webView).getJavascriptInterface("basic") as BaseWebFragment.JsBridge

        assertEquals(user.token, bridge.getToken())

        // An appModule jump resolves to the named fragment class, here DataSyncExplainFragment,
        // and shows it inside the same activity.
        bridge.jump("""{"appModule":"home.DataSyncExplainFragment"}""")
        // Fragment transactions are posted, so the main looper is idled before the fragments are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val native = activity.supportFragmentManager.fragments.filterIsInstance<DataSyncExplainFragment>().single()
        assertEquals(activity.getString(R.string.data_sync_explain_title), native.requireView().findViewById<TextView>(R.id.appTitle).text)
        // The native screen covers the page, so the page drops to STARTED and returns to RESUMED
        // after back.
        assertEquals(Lifecycle.State.STARTED, page.lifecycle.currentState)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Lifecycle.State.RESUMED, page.lifecycle.currentState)

        bridge.jump("""{"appModule":"home.NoSuchFragment"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // An unknown module name adds nothing, so the page stays the only fragment.
        assertEquals(listOf(page), activity.supportFragmentManager.fragments)

        // A url jump starts a new WebViewXActivity with the given title instead of adding a
        // fragment.
        bridge.jump("""{"url":"/#/pages/warning/index","title":"Alerts"}""")
        launchStarted().get().page().let {
            assertEquals(Api.H5.H5_URL + "/#/pages/warning/index", it.webView.loaded())
            assertEquals("Alerts", it.binding.appTitle.text)
        }

        bridge.jump("""{"questionnaire":3}""")
        // A questionnaire id of 3 becomes the questionnaire page with pid=3 in its query.
        assertEquals(Api.H5.H5_URL + "/#/pages/questionnaire/questionnaire?pid=3", launchStarted().get().page().webView.loaded())

        bridge.close()
        // close finishes the top activity, the last one ActivityStack tracks.
        assertTrue(ActivityStack.getInstance().activities.last().isFinishing)
    }
}
