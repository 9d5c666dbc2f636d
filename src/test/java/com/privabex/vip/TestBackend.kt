package com.privabex.vip

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.res.ViewIds
import backend.BackendServer
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.AppContext
import com.privabex.vip.entity.User
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.Api
import com.privabex.vip.network.HttpKit
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.ModuleInitializer
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rxhttp.RxHttpPlugins
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/*
 * Shared support for tests that talk to the backend stand-in (stubs/backend). A test class:
 *
 *   @RunWith(RobolectricTestRunner::class)
 *   class SomeTest {
 *       companion object {
 *           @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
 *           @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
 *       }
 *       @Before fun signIn() { TestBackend.signIn() }
 *       @After fun closeScreens() = TestBackend.closeScreens()
 *   }
 *
 * TestBackend.server.store holds the server's data (seed it there), server.lastCall(path) is what
 * reached it; job.runUntilDone() runs the main looper until a launched request is over;
 * latestToastText() reads the last toast. Screens are built with buildActivity (below), so that
 * closeScreens() ends them and nothing they started runs on into the next test.
 */

/** The app's start as far as the network and the stores go. */
class TestApp : AppContext() {
    override fun initialize() {
        ModuleInitializer.initializeAll(this)
        HttpKit.initHttpConfig()
    }
}

object TestBackend {
    lateinit var server: BackendServer

    /** Starts the stand-in on a free port and points the app at it. */
    fun start() {
        server = BackendServer.start(0)
        Api.Url.BASE_URL = server.baseUrl()
        Api.H5.H5_URL = server.baseUrl()
        Api.Url.IMAGE_URL = server.baseUrl()
    }

    fun stop() = server.stop()

    internal val screens = mutableListOf<ActivityController<*>>()

    /**
     * Ends the screens the test built (their lifecycle scopes, and the requests in them, are cancelled), then waits
     * for the requests already on their way: none of them reaches the server, or signs out, in the next test.
     */
    fun closeScreens() {
        val open = screens.asReversed().toList()
        screens.clear()
        open.forEach { it.close() }
        idleUntil { RxHttpPlugins.okHttpClient.dispatcher.runningCallsCount() == 0 }
    }

    /**
     * Signs phone in on the stand-in and keeps the user it hands out in SessionCache, as a login does. What the
     * app keeps across tests is reset first: no activity is open and no bound devices of an earlier user are stored.
     */
    fun signIn(phone: String = "13800000000"): User {
        ActivityStack.getInstance().activities.clear()
        DeviceCache.boundDevicesJson = null
        SessionCache.clearSession()
        return JsonUtils.getGson().fromJson(server.signIn(phone), User::class.java).also { SessionCache.setUser(it) }
    }
}

/** Robolectric.buildActivity, for a screen that TestBackend.closeScreens() ends when the test is over. */
fun <T : Activity> buildActivity(activityClass: Class<T>, intent: Intent? = null): ActivityController<T> =
    Robolectric.buildActivity(activityClass, intent).also { TestBackend.screens += it }

/** True once nothing the owner launched in its lifecycle scope is running: the answers it asked for are shown. */
fun LifecycleOwner.settled() = lifecycleScope.coroutineContext.job.children.none()

/** Runs the main looper until the job is over (requests run on IO and come back to the main thread). */
fun Job.runUntilDone(timeoutMillis: Long = 10_000) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!isCompleted) {
        check(System.currentTimeMillis() < end) { "job still running after $timeoutMillis ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The text of the last toast: the message of the app's own toast layout, or a plain toast's text. */
@Suppress("DEPRECATION")
fun latestToastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ViewIds.toastMsg)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

/** Runs the main looper until condition holds (what the screen asked of the server has come back). */
fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition still false after $timeoutMillis ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    // A frame's time, so that what changed is laid out too.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
