/*
 * Checks that AbstractsSerialActivity turns key codes 292 and 293 into local broadcasts.
 * SerialTestActivity is an empty concrete subclass, so the abstract activity can be built. A
 * receiver registered for both actions records each broadcast's randomId extra. The order expected
 * is the order of the keys.
 */
package com.melnovel.melnovel.core.abstracts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.event.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class SerialTestActivity : AbstractsSerialActivity()

@RunWith(RobolectricTestRunner::class)
class AbstractsSerialActivityTest {
    @Test
    fun keyCodes292And293BroadcastSerialJoinAndSerialOut() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // AppConfig is initialised with the app before the activity is built.
        AppConfig.getInstance().init(app)
        val received = mutableListOf<String?>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent.getStringExtra("randomId") }
        }
        // One filter carries both actions, so one receiver hears both broadcasts in their order.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("serial_join").apply { addAction("serial_out") })
        val activity = Robolectric.buildActivity(SerialTestActivity::class.java).setup().get()

        // Down and up are sent for each key, and exactly one broadcast per key is expected.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 292))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 292))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 293))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 293))
        // LocalBroadcastManager delivers through the main looper, so nothing arrives before this
        // idle.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("serial_join", "serial_out"), received)
    }
}
