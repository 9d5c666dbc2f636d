package com.privabex.vip.bleDevice.huawei

import android.bluetooth.le.ScanResult
import androidx.lifecycle.LiveData
import com.privabex.vip.entity.DeviceProduct
import com.privabex.vip.entity.HwConnectDevice
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.JsonUtils
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** The watch scan page's side of the link: a watch connected there is bound to the user. */
object HuaweiBleManager {
    fun scanResultsLiveData(): LiveData<Pair<Int, ScanResult?>> = BleScaleApi.scanResultLive

    fun startScan() = BleScaleApi.startScan()

    /** Connects the watch and binds it to the user (/user/device/match): as BleScaleApi.connect. */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun connect(address: String): Pair<Int, String> {
        BleScaleApi.stopScan()
        val connected = BleScaleApi.connect(address)
        if (connected.first != 0) return connected
        val watch = JsonUtils.gson().fromJson(connected.second, HwConnectDevice::class.java)
        val params = mapOf(
            "uid" to SessionCache.getUid(),
            "product" to DeviceProduct.HUAWEI.product,
            "mac" to address,
            "deviceSn" to watch.deviceSn,
        )
        postRequest("/user/device/match", params).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        return connected
    }
}
