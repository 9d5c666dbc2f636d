package com.privabex.vip

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.entity.User
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.module.home.HomeMineFragment
import com.privabex.vip.network.Api
import com.privabex.vip.tools.JsonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rxhttp.RxHttpPlugins
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.io.IOException

/*
 * Shared support for tests that talk to the backend stand-in (stubs/backend). A test class extends BackendTest:
 * one stand-in for the class, a clean store and a signed-in user (uid) before each test, the screens it built
 * closed after it. server.store holds the server's data (seed it there), server.lastCall(path) is what reached
 * it; job.runUntilDone() runs the main looper until a launched request is over; latestToastText() reads the
 * last toast. Screens are built with buildActivity or launch (below), so that closeScreens() ends them and
 * nothing they started runs on into the next test.
 */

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
     * app keeps across tests is reset first: no activity is open and no devices of an earlier user are stored.
     */
    fun signIn(phone: String = "13800000000"): User {
        ActivityStack.getInstance().activities.clear()
        DeviceCache.boundDevicesJson = null
        DeviceCache.platformSupportDevicesJson = null
        SessionCache.clearSession()
        return JsonUtils.getGson().fromJson(server.signIn(phone), User::class.java).also { SessionCache.setUser(it) }
    }
}

abstract class BackendTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    val server get() = TestBackend.server
    val store get() = server.store
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var user: User
    val uid get() = user.uid!!

    @Before
    open fun signIn() {
        store.clear()
        user = TestBackend.signIn()
    }

    @After
    open fun closeScreens() = TestBackend.closeScreens()

    fun seed(list: String, json: String): JsonObject = store.add(list, JsonParser.parseString(json).asJsonObject)

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)
}

/** Robolectric.buildActivity, for a screen that TestBackend.closeScreens() ends when the test is over. */
fun <T : Activity> buildActivity(activityClass: Class<T>, intent: Intent? = null): ActivityController<T> =
    Robolectric.buildActivity(activityClass, intent).also { TestBackend.screens += it }

/** The screen built, set up and shown, as the system starts it from intent. */
inline fun <reified A : Activity> launch(intent: Intent? = null): A = buildActivity(A::class.java, intent).setup().get()

/** The screen this one started last (checked to be an A), as the system starts it. */
inline fun <reified A : Activity> Activity.started(): A {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(A::class.java.name, intent.component!!.className)
    return launch(intent)
}

/** The fragment of type T that the screen shows, once it shows one (the last one, where there are more). */
inline fun <reified T : Fragment> FragmentActivity.shown(): T {
    idleUntil { supportFragmentManager.fragments.any { it is T } }
    return supportFragmentManager.fragments.filterIsInstance<T>().last()
}

/** Home with its Mine tab chosen: the tab, once it shows. */
fun HomeActivity.mineTab(): HomeMineFragment {
    binding.homeTabLayout.getTabAt(1)!!.select()
    return shown()
}

/** The text of the view id in each row of the list (rows without one left out). */
fun ViewGroup.texts(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

/** The date picker in the view's tree (a time picker dialog's). */
fun View.datePicker(): DatePicker? =
    this as? DatePicker ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).datePicker() } }

/** True once nothing the owner launched in its lifecycle scope is running: the answers it asked for are shown. */
fun LifecycleOwner.settled() = lifecycleScope.coroutineContext.job.children.none()

/** Runs block with every request failing as if the network were down. */
fun <T> offline(block: () -> T): T {
    val online = RxHttpPlugins.okHttpClient
    RxHttpPlugins.init(online.newBuilder().addNetworkInterceptor { throw IOException("offline") }.build())
    try {
        return block()
    } finally {
        RxHttpPlugins.init(online)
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
