/*
 * Robolectric tests, run against the BackendTest server, of the launchX and execute helpers on an
 * activity's lifecycleScope and of the result parsers. Each test starts a request in a freshly
 * launched activity's scope and drains it with runUntilDone. Only then does it check toasts,
 * callbacks, session state or the calls the server recorded. launchX toasts a failure itself,
 * while execute hands the failure to onError. An expired session is the exception: it is toasted
 * and signs the user out, and onError is skipped.
 */
package com.privabex.vip.network

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.privabex.vip.BackendTest
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.runUntilDone
import http.ResultParsers
import notification.AnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import rxhttp.toAwait

@RunWith(RobolectricTestRunner::class)
class LifecycleScopeExtTest : BackendTest() {
    /**
     * This is a getter, so each read launches a new activity and returns that activity's scope;
     * each request in these tests gets its own.
     */
    private val scope get() = launch<ComponentActivity>().lifecycleScope

    @Test
    fun aFailedCodeShowsTheServersMessageOrGoesToOnError() {
        // Without a signed-in user the bound-device query has no uid, which the server refuses.
        SessionCache.clearSession()
        scope.launchX { DeviceCache.fetchBoundDevices() }.runUntilDone()
        // launchX has no onError, so the server's message reaches the user as a toast.
        assertEquals("uid is required", latestToastText())

        // The reset makes the later null check see only toasts raised by the execute call.
        ShadowToast.reset()
        var error: Throwable? = null
        scope.execute({ DeviceCache.fetchBoundDevices() }, onError = { error = it }).runUntilDone()
        // The server's 400 is kept on FailRequestException, and giving onError suppresses the
        // toast.
        assertEquals(400, (error as FailRequestException).code)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun anExpiredSessionToastsAndSignsOutWithoutOnError() {
        server.signIn(user.phone) // a sign-in elsewhere replaces the token the app holds
        AnalyticsTracker.setUserId(app, uid)
        var onErrorRan = false
        var finished = false

        // The arguments are positional: onError, a null third argument, then the block the test
        // expects to run even after the sign-out.
        scope.execute({ DeviceCache.fetchBoundDevices() }, { onErrorRan = true }, null, { finished = true }).runUntilDone()

        assertEquals(SessionExpiredException().message, latestToastText())
        assertNull(SessionCache.getUser())
        assertNull(SessionCache.userJson)
        assertNull(AnalyticsTracker.userId)
        // Signing out also leaves ActivityStack with no activities.
        assertTrue(ActivityStack.getInstance().activities.isEmpty())
        assertTrue(finished)
        assertTrue(!onErrorRan)
    }

    @Test
    fun theSessionUsersTokenIsTheAuthorizationHeaderUntilClearSession() {
        // The request is rebuilt inside a suspend lambda, so each call sends a new one: first with
        // a session, then after clearSession.
        val request = suspend { getRequest("/client/device/list").toAwait(ResultBodyArrayParser<Any>(Any::class.java)).await() }
        scope.launchX { request() }.runUntilDone()
        assertEquals(user.token, server.lastCall("/client/device/list").headers["authorization"])

        SessionCache.clearSession()
        scope.launchX { request() }.runUntilDone()
        // With no session the header is absent, not sent empty.
        assertNull(server.lastCall("/client/device/list").headers["authorization"])
    }

    @Test
    fun aSuccessWithoutDataIsAnErrorOnlyForTheDataParser() {
        // Asking for an SMS code succeeds with no data.
        val sms = { postRequest("/user/login/sendSmsCode", mapOf("phone" to "13800000000")) }
        var list: List<Any>? = null
        var body: ResultBodyData<Any>? = null
        scope.launchX {
            list = sms().toAwait(ResultBodyArrayParser<Any>(Any::class.java)).await()
            body = sms().toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }.runUntilDone()
        // The array parser turns missing data into an empty list, and the body parser keeps code
        // 200 with null data.
        assertEquals(emptyList<Any>(), list)
        assertEquals(200, body!!.code)
        assertNull(body!!.data)

        var error: Throwable? = null
        scope.execute({ sms().toAwait(ResultParsers.wrapResultBodyDataParser<Any>(Any::class.java)).await() }, { error = it })
            .runUntilDone()
        // Only the data-unwrapping parser treats a 200 with no data as a NoResultException.
        assertTrue(error is NoResultException)
    }
}
