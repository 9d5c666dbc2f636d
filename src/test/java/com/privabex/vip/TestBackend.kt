package com.privabex.vip

import android.os.Looper
import android.widget.TextView
import app.res.ViewIds
import backend.BackendServer
import com.privabex.vip.common.AppContext
import com.privabex.vip.entity.User
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.Api
import com.privabex.vip.network.HttpKit
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.ModuleInitializer
import kotlinx.coroutines.Job
import org.robolectric.Shadows.shadowOf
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
 *   }
 *
 * TestBackend.server.store holds the server's data (seed it there), server.lastCall(path) is what
 * reached it; job.runUntilDone() runs the main looper until a launched request is over;
 * latestToastText() reads the last toast.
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

    /** Signs phone in on the stand-in and keeps the user it hands out in SessionCache, as a login does. */
    fun signIn(phone: String = "13800000000"): User {
        SessionCache.clearSession()
        return JsonUtils.getGson().fromJson(server.signIn(phone), User::class.java).also { SessionCache.setUser(it) }
    }
}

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
