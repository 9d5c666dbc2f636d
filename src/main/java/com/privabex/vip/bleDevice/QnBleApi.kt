/*
 * Wraps the scale BLE SDK in a singleton. Suspend wrappers turn the SDK's callback calls (init,
 * scan start and stop, connect) into coroutine results by resuming with the callback's code. Three
 * register methods install listeners: discovery fills devices and foundDevice, the connection
 * listener writes resultState, and the data listener posts measurement events to connectState.
 * connectByMac polls devices and resultState rather than receiving results directly, so the
 * discovery and connection listeners must be registered before it runs. LiveData is updated with
 * postValue, so the callbacks can run off the main thread.
 */
package com.privabex.vip.bleDevice

import androidx.lifecycle.MutableLiveData
import com.qn.device.out.QNBleBroadcastDevice
import com.qn.device.out.QNBleDevice
import com.qn.device.out.QNBleKitchenDevice
import com.qn.device.out.QNScaleData
import com.qn.device.out.QNUser
import com.qn.device.out.BleScaleApi
import app.ble.callback.DeviceCallback
import app.ble.callback.KitchenCallback
import app.ble.callback.ScaleDataCallback
import constant.ErrorCode
import com.privabex.vip.common.AppContext
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.tools.Logger
import com.privabex.vip.tools.parseTime
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay

object QnBleApi {
    private val sdk: BleScaleApi by lazy { BleScaleApi.getInstance(AppContext.getContext()) }
    private val okCode = ErrorCode.OK.code
    /**
     * Pairs of a kind and a payload: (0, "") when the data listener is installed, (1, weight
     * Double), (2, QNScaleData) and (5, progress Int).
     */
    val connectState = MutableLiveData<Pair<Int, Any?>>()
    /**
     * First value: -2 disconnecting, -1 disconnected (also the starting value), 0 connected, 1
     * connecting.
     */
    private var resultState: Pair<Int, QNBleDevice?> = -1 to null
    private val devices = mutableListOf<QNBleDevice>()
    val foundDevice = MutableLiveData<QNBleDevice?>()
    /**
     * Starts at 0 and is set to -1 when a scan stops.
     */
    val scanState = MutableLiveData(0)
    /**
     * The part after the dash comes from the same accessor that connectByMac compares with the
     * MAC.
     */
    private fun device_describe(devices: QNBleDevice?) = if (devices == null) "null" else
        "${devices.w()}-${devices.u()}"

    /**
     * Maps each entry of data.j() to a pair of its j() and r(). The result is null when data or
     * the list is null.
     */
    private fun scandataToPairs(data: QNScaleData?): Any? = data?.j()?.map {
        it.j() to it.r()
    }

    private fun scandata_describe(data: QNScaleData?) = scandataToPairs(data).toString()

    /**
     * Returns 0 when connected. It returns 1 when the device is still not seen after about 8 s of
     * polling (16 × 500 ms), 2 when the SDK connect call reports a nonzero code, and 3 when
     * resultState does not reach 0 within 30 checks 2 s apart, about 60 s.
     */
    suspend fun connectByMac(mac: String): Int {
        var device = devices.find { it.u() == mac }
        Logger.log(javaClass.simpleName, "开始连接$mac")
        if (device == null) {
            Logger.log(javaClass.simpleName, "开始扫描$mac")
            // The scan result code is ignored. Found devices reach the devices list only through
            // the discovery listener.
            startScan()
            //扫描后等待指定mac设备出现
            var times = 0
            do {
                delay(500L)
                times++
                device = devices.find { it.u() == mac }
                if (device != null) {
                    break
                }
            } while (times < 16)
        }
        if (device == null) return 1
        Logger.log(javaClass.simpleName, "调用连接sdk $mac")
        val code = connectDevice(device)
        Logger.log(javaClass.simpleName, "$mac 连接结果 $code ")
        if (code != 0) return 2
        //等待连接
        for (i in 1..30) {
            delay(2000L)
            // Only the connection listener updates resultState, so success can be seen at the
            // earliest after the first 2 s delay.
            if (resultState.first == 0) break
        }
        if (resultState.first != 0) return 3
        return 0
    }

    /**
     * Resumes with the code from the SDK callback. If the callback ran a second time, resuming the
     * continuation again would throw.
     */
    private suspend fun connectDevice(device: QNBleDevice?) = suspendCoroutine<Int> {
        sdk.connectDevice(device, buildUser()) { code, msg ->
            Logger.log("DeviceQNBleApi", "connect: code=$code msg=$msg")
            it.resume(code)
        }
    }

    /**
     * If no user is cached, uid becomes "" and height becomes 160. A sex of 0 maps to "female" and
     * anything else, null included, maps to "male". A missing or unparseable birthday is caught by
     * runCatching and falls back to the current date.
     */
    private fun buildUser(): QNUser = sdk.buildDefaultUser(
        SessionCache.getUser()?.uid ?: "",
        SessionCache.getUser()?.height?.toInt() ?: 160,
        if (SessionCache.getUser()?.sex == 0) "female" else "male",
        runCatching {
            // For example, "1990-05-01" is parsed with the yyyy-MM-dd pattern, and the resulting
            // Long becomes a Date for that day.
            SessionCache.getUser()?.birthday!!.parseTime("yyyy-MM-dd")
        }.getOrNull()?.let { Date(it) } ?: Date()
    ) { code, msg ->
        Logger.log("DeviceQNBleApi", "buildUser: code=$code msg=$msg")
    }!!

    suspend fun startScan() = suspendCoroutine<Int> {
        sdk.startBleDeviceDiscovery { code, msg ->
            Logger.log("DeviceQNBleApi", "startScan: code=$code msg=$msg")
            it.resume(code)
        }
    }

    suspend fun stopScan() = suspendCoroutine<Int> {
        sdk.stopBleDeviceDiscovery { code, msg ->
            Logger.log("DeviceQNBleApi", "stopScan: code=$code msg=$msg")
            it.resume(code)
        }
    }

    /**
     * Suspends until the SDK reports the init result and returns its code.
     */
    suspend fun initSdk() = suspendCoroutine<Int> {
        sdk.initSdk(
            "ZX202503",
            "file:///android_asset/ZX202503.qn"
        ) { code, tag ->
            Logger.log("DeviceQNBleApi", "initSdk: code=$code tag=$tag")
            it.resume(code)
        }
    }

    fun registerDiscoveryListener() {
        sdk.setBleDeviceDiscoveryListener(null)
        sdk.setBleDeviceDiscoveryListener(object : KitchenCallback {
            override fun onKitchenDeviceDiscover(p0: QNBleKitchenDevice?) {
                Logger.log("DeviceQNBleApi", "${p0.toString()}")
            }

            override fun onBroadcastDeviceDiscover(p0: QNBleBroadcastDevice?) {
                Logger.log("DeviceQNBleApi", "$p0")
            }

            override fun onScanStart() {
                Logger.log("DeviceQNBleApi", "")
            }

            override fun onScanStop() {
                scanState.postValue(-1)
                foundDevice.postValue(null)
                // Stopping a scan empties devices, so a later connectByMac starts a new scan
                // instead of reusing earlier finds.
                devices.clear()
                Logger.log("DeviceQNBleApi", "")
            }

            override fun onDeviceDiscover(p0: QNBleDevice?) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
                if (p0 == null) return
                foundDevice.postValue(p0)
                // Every discovery is appended, so the same device can appear more than once;
                // connectByMac's find takes the first match.
                devices.add(p0)
            }

            override fun onScanError(p0: Int) {
                Logger.log("DeviceQNBleApi", "$p0")
            }
        })
    }

    fun registerDeviceListener() {
        sdk.setBleConnectionChangeListener(null)
        sdk.setBleConnectionChangeListener(object : DeviceCallback {


            override fun onDisconnecting(p0: QNBleDevice?) {
                resultState = -2 to p0
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
            }

            override fun onDisconnected(p0: QNBleDevice?) {
                resultState = -1 to p0
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
            }

            override fun onConnected(p0: QNBleDevice?) {
                resultState = 0 to p0
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
            }

            override fun onConnecting(p0: QNBleDevice?) {
                resultState = 1 to p0
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
            }

            override fun onServiceSearchComplete(p0: QNBleDevice?) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
            }

            override fun onConnectError(p0: QNBleDevice?, p1: Int) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
            }

            override fun onStartInteracting(p0: QNBleDevice?) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
            }
        })
    }

    fun registerMeasureListener() {
        // Resets observers to the idle pair before new measurement events arrive.
        connectState.postValue(0 to "")
        sdk.setDataListener(null)
        sdk.setDataListener(object : ScaleDataCallback {
            override fun onMeasureStart(p0: QNBleDevice?, p1: Int) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)} p1=${p1}")
            }

            override fun onScaleData(p0: QNBleDevice?, p1: QNScaleData?) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)} p1=${scandata_describe(p1)}")
                // A null QNScaleData returns early and posts nothing.
                connectState.postValue(2 to (p1 ?: return))
            }

            override fun onWeightChanged(p0: QNBleDevice?, p1: Double) {
                connectState.postValue(1 to p1)
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)} p1=${p1}")
            }

            override fun onMeasureEnd(p0: QNBleDevice?, p1: Int) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)} p1=${p1}")
            }

            override fun onProgress(p0: QNBleDevice?, p1: Int) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)} p1=${p1}")
                connectState.postValue(5 to p1)
            }

            override fun onStatus(p0: QNBleDevice?, p1: Int) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)} p1=${p1}")
            }

            override fun onStorageData(p0: QNBleDevice?, p1: String?) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)} p1=${p1}")
            }

            override fun onHistoryData(p0: QNBleDevice?, p1: MutableList<Any?>?) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)} p1=${p1}")
                p1?.forEach { _ ->
                }
            }

            override fun onStatusChanged(p0: QNBleDevice?, p1: Int, p2: Boolean) {
                Logger.log("DeviceQNBleApi", "p0=${device_describe(p0)}")
            }
        })
    }
}
