/*
 * Runs BleEventRegistrar's start-up inside an app whose own initialize does nothing, so every
 * effect checked comes from registerEvents alone. The test checks that AppConfig receives the
 * application context, that scan limits are off, and that five device types sit in
 * BaseGattCallback.loaded. It also checks that the scan pattern accepts the Tmd, Hlw and Yc names
 * and rejects others. It then sends three Bluetooth state broadcasts and compares every report
 * that eventSource delivered to the observer.
 */
package app.melrafen

import advertising.Result
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ble.scale.ScaleProfile
import app.event.AppConfig
import app.messages.TmdDevice
import app.status.BluetoothPowerState
import ble.device.YcDevice
import com.privabex.vip.common.AppContext
import constants.BleEvent
import device.leukocyte.LeukocyteDeviceModel
import ecg.measure.EcgBleProfile
import gatt.BaseGattCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = BleEventRegistrarTest.StartUpApp::class)
class BleEventRegistrarTest {
    /** The app as it starts, without the shell's own start-up work. */
    class StartUpApp : AppContext() {
        /**
         * Left empty so that the app's start-up work does not run before registerEvents is called.
         */
        override fun initialize() {}
    }

    @Test
    fun startUpLoadsTheDeviceTypesAndReportsBluetoothTurnedOffAndOn() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // The adapter is enabled before registration, so start-up sees Bluetooth as on.
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        val reported = mutableListOf<Result>()
        // observeForever needs no lifecycle owner. It collects every value from now on, and each
        // value is assumed to be a Result.
        BleEventRegistrar.eventSource.observeForever { reported.add(it as Result) }

        BleEventRegistrar.INSTANCE.registerEvents()

        assertSame(app, AppConfig.getInstance().context)
        assertFalse(AppConfig.getInstance().limits.enabled)
        assertTrue(BaseGattCallback.loaded.containsAll(
            listOf(TmdDevice.INSTANCE, EcgBleProfile.INSTANCE, LeukocyteDeviceModel.INSTANCE, YcDevice.instance, ScaleProfile.instance)))
        val scanned = AppConfig.getInstance().limits.pattern
        assertTrue(scanned.matcher("Tmd-0001").matches() && scanned.matcher("Hlw-0001").matches() && scanned.matcher("Yc-0001").matches())
        assertFalse(scanned.matcher("Phone").matches())

        // Advances the main looper three seconds, so anything registerEvents posted with a delay
        // has run before the broadcasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Three broadcasts, but the expected reports are on, off, on. The list holds every report
        // since the observer was added, not one per broadcast.
        for (state in listOf(BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON)) {
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
            // Idling after each broadcast delivers them one by one, in the order sent.
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(List(3) { BleEvent.bleState }, reported.map { it.error })
        assertEquals(listOf(BluetoothPowerState.on, BluetoothPowerState.off, BluetoothPowerState.on), reported.map { it.data })
    }
}
