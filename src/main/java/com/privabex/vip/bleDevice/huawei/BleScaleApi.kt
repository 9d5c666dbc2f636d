package com.privabex.vip.bleDevice.huawei

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.res.StringIds
import com.privabex.vip.common.AppContext
import com.privabex.vip.entity.HwConnectDevice
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.ResourceUtils
import com.tdtech.iwearkit.device.WearDeviceClient
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The watch's link: scans over the platform's LE scanner, connects through the wear kit, whose
 * connection-state broadcasts (HwDeviceBroadcastReceiver) set connectStatusLive.
 */
@SuppressLint("MissingPermission")
object BleScaleApi {
    const val SCAN_MS = 8000L
    const val CONNECT_MS = 30_000L

    /** 0 connected, 1 connecting, 2 not connected; -1 before any news of the link. */
    val connectStatusLive = MutableLiveData(-1)

    /** 1 and each advert found while scanning; 0 and null once the scan stops. */
    val scanResultLive = MutableLiveData<Pair<Int, ScanResult?>>()

    private val handler = Handler(Looper.getMainLooper())
    private val pending = mutableMapOf<String, CompletableDeferred<Pair<Int, String>>>()
    private val stopScan = Runnable { stopScan() }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handler.post { scanResultLive.value = 1 to result }
        }
    }

    init {
        handler.post { HwDeviceBroadcastReceiver.getConnectionStateLiveData().observeForever(::onConnectionState) }
    }

    private fun onConnectionState(intent: Intent) {
        val mac = intent.getStringExtra(WearDeviceClient.EXTRA_MAC) ?: return
        val state = intent.getIntExtra(WearDeviceClient.EXTRA_STATE, WearDeviceClient.STATE_DISCONNECTED)
        connectStatusLive.value = when (state) {
            WearDeviceClient.STATE_CONNECTED -> 0
            WearDeviceClient.STATE_CONNECTING -> 1
            else -> 2
        }
        when (state) {
            WearDeviceClient.STATE_CONNECTED ->
                pending.remove(mac)?.complete(0 to (intent.getStringExtra(WearDeviceClient.EXTRA_DEVICE) ?: ""))
            WearDeviceClient.STATE_DISCONNECTED ->
                pending.remove(mac)?.complete(2 to ResourceUtils.getString(StringIds.connect_failure))
        }
    }

    private fun scanner() =
        AppContext.getContext().getSystemService(BluetoothManager::class.java).adapter?.bluetoothLeScanner

    /** Scans for SCAN_MS, then stops. */
    fun startScan() {
        val scanner = scanner() ?: return
        handler.removeCallbacks(stopScan)
        scanner.stopScan(scanCallback)
        scanner.startScan(scanCallback)
        handler.postDelayed(stopScan, SCAN_MS)
    }

    fun stopScan() {
        handler.removeCallbacks(stopScan)
        scanner()?.stopScan(scanCallback)
        handler.post { scanResultLive.value = 0 to null }
    }

    /** Connects the watch: 0 and its info (JSON of HwConnectDevice), or a code and the reason. */
    suspend fun connect(mac: String): Pair<Int, String> {
        val waiting = CompletableDeferred<Pair<Int, String>>()
        handler.post {
            pending[mac] = waiting
            WearDeviceClient.connect(AppContext.getContext(), mac)
        }
        return withTimeoutOrNull(CONNECT_MS) { waiting.await() }
            ?: (3 to ResourceUtils.getString(StringIds.connect_failure))
    }

    /** Drops the link of each connected watch. */
    fun disconnect() {
        fetchConnectedDevices().second.forEach {
            WearDeviceClient.disconnect(AppContext.getContext(), it.deviceMac ?: return@forEach)
        }
    }

    /** 0 and the watches the wear kit holds connected. */
    fun fetchConnectedDevices(): Pair<Int, List<HwConnectDevice>> =
        0 to WearDeviceClient.getConnectedDevices().map { JsonUtils.gson().fromJson(it, HwConnectDevice::class.java) }
}
