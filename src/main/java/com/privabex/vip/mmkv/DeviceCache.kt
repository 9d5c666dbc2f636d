package com.privabex.vip.mmkv

import com.google.gson.JsonParser
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.tools.JsonUtils
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Device lists are cached as JSON strings in the device MMKV store, one key per list.
 */
object DeviceCache {

    var platformSupportDevicesJson: String? by ActivityStack.getInstance().getDeviceMmkv().mmkvString("key_platform_support_devices")
    var boundDevicesJson: String? by ActivityStack.getInstance().getDeviceMmkv().mmkvString("key_bound_devices")

    val platformSupportDevices: List<PlatformSupportDevice>
        @JvmName("platformSupportDevices") get() = getPlatformSupportDevices()

    /** The bound devices: the stored list, or a fetched one when none is stored. */
    suspend fun getDevices() = getBoundDevices().ifEmpty { fetchBoundDevices() }

    /** Fetches the bound devices again, after one was bound or unbound. */
    suspend fun refresh() = fetchBoundDevices()

    suspend fun fetchPlatformSupportDevices(): List<PlatformSupportDevice> {
        val response = getRequest(
            "/client/device/list",
            mapOf("pageSize" to 50),
            false,
            true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
            .toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
            .await()
        val pds = response
        // An empty response is stored too, so an unbound last device no longer counts as bound
        DeviceCache.platformSupportDevicesJson = JsonUtils.toJson(pds)
        return pds
    }

    /**
     * Returns an empty list when nothing is stored. Stored text that is not a JSON array makes the
     * Gson parser throw instead.
     */
    fun getPlatformSupportDevices() = DeviceCache.platformSupportDevicesJson?.run {
        val jsonArray = JsonParser.parseString(this).asJsonArray
        jsonArray.map { JsonUtils.getGson().fromJson(it, PlatformSupportDevice::class.java) }
    } ?: emptyList()

    suspend fun fetchBoundDevices(): List<PlatformSupportDevice> {
        val params = HashMap<String, Any?>()
        // This is null when no user is held in memory or stored.
        params["uid"] = SessionCache.getUser()?.uid
        params["pageSize"] = 50
        val response = getRequest(
            "/user/device/getUserMatch",
            params,
            false,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
            .toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
            .await()
        // Only devices with state 1 are kept. As with the platform list, an empty result is stored
        // too and clears the previous list.
        val pds = response.filter { it.state == 1 }
        DeviceCache.boundDevicesJson = JsonUtils.toJson(pds)
        return pds
    }

    fun getBoundDevices() = DeviceCache.boundDevicesJson?.run {
        val jsonArray = JsonParser.parseString(this).asJsonArray
        jsonArray.map { JsonUtils.getGson().fromJson(it, PlatformSupportDevice::class.java) }
    } ?: emptyList()

}
