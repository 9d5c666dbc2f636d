/*
 * Robolectric test of BroadcastScaleManager turning scale adverts into real-time weights. advert
 * stands in for the scanner: it sends a ScanResult in an action_device_appear local broadcast. It
 * then idles the main looper so the advert is handled before the next one. The receiver collects
 * what the manager broadcasts back, connection states and ScaleMeasuredBean weights. stopMeasure
 * after each test stops the shared manager instance.
 */
package scale.broadcast

import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.qingniu.qnble.scanner.ScanRecord
import com.qingniu.qnble.scanner.ScanResult
import com.qingniu.scale.model.BleScale
import com.qingniu.scale.model.BleUser
import com.qingniu.scale.model.ScaleMeasuredBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BroadcastScaleManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val weights = mutableListOf<Double>()
    private val states = mutableListOf<Int>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            // Any other registered action is the real-time data broadcast; -1 marks a missing
            // state extra.
            if (intent.action == "com.qingniu.ble.BROADCAST_CONNECTION_STATE") states += intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", -1)
            else weights += (intent.getSerializableExtra("com.qingniu.scale.constant.EXTRA_GET_REAL_TIME_DATA") as ScaleMeasuredBean).data.weight
        }
    }

    /** An advert of [mac] whose manufacturer data (company 0xFFFF) holds [flags] and the weight in 0.01 kg. */
    private fun advert(mac: String, flags: Int, centiKg: Int) {
        // The advert holds a flags structure (length 2, type 1, value 6) and then 6 bytes of
        // manufacturer data: type 0xFF, the company id, the flags byte and the weight high byte
        // first. For example, 7235 gives 0x1C then 0x43, which is read as 72.35 kg.
        val bytes = byteArrayOf(2, 1, 6, 6, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), flags.toByte(), (centiKg shr 8).toByte(), centiKg.toByte())
        val result = ScanResult(adapter.getRemoteDevice(mac), ScanRecord.B(bytes), -60, null)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_device_appear").putExtra("extra_device_appear", result))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() = BroadcastScaleManager.getInstance(context).stopMeasure()

    @Test
    fun steadyAdvertOfTheTargetScaleIsDecodedAndItsWeightReportedOnce() {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
            .apply { addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE") })
        // Only adverts from this MAC are expected to count.
        BroadcastScaleManager.getInstance(context).startScan(BleScale("AA:BB:CC:DD:EE:FF", 120), BleUser(), false)

        advert("11:22:33:44:55:66", 1, 8000)   // another scale
        advert("AA:BB:CC:DD:EE:FF", 0, 7000)   // still settling
        advert("AA:BB:CC:DD:EE:FF", 1, 7235)
        advert("AA:BB:CC:DD:EE:FF", 1, 7235)   // the same reading again
        // The other scale, the unsettled flag-0 advert and the repeat are all dropped, leaving a
        // single weight.
        assertEquals(listOf(72.35), weights)
        assertEquals(listOf(5, 1), states)      // ready on the first advert of the target

        // After a settling advert, a different steady weight of 68.10 kg is reported as well.
        advert("AA:BB:CC:DD:EE:FF", 0, 0)
        advert("AA:BB:CC:DD:EE:FF", 1, 6810)
        assertEquals(listOf(72.35, 68.1), weights)
    }
}
