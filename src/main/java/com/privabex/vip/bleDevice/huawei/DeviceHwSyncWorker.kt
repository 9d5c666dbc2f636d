/*
 * Runs as a one-off WorkManager job: check the watch is still connected, fetch the user's config,
 * wrap it in an order, and send it through the wear kit.
 */
package com.privabex.vip.bleDevice.huawei

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.privabex.vip.entity.YzUserConfig
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.getRequest
import com.privabex.vip.tools.JsonUtils
import com.tdtech.iwearkit.data.store.HiHealthDataStore
import org.json.JSONObject
import rxhttp.toAwait
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Syncs the connected watch (MAC in "arg1") with the user's watch functions on the server
 * (/userDeviceConfig/getUserConfigByUid), sent through the wear kit; the first step of Home's
 * "DeviceHwAcKit" chain.
 */
class DeviceHwSyncWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun doWork(): Result {
        // A missing "arg1" becomes "". That matches no connected watch unless one reports an empty
        // MAC.
        val mac = inputData.getString("arg1") ?: ""
        // Fails at once, before any request, when the watch is not among those the wear kit holds
        // connected.
        if (BleScaleApi.fetchConnectedDevices().second.none { it.deviceMac == mac }) return Result.failure()
        // A response whose data is null falls back to a default YzUserConfig, so the watch still
        // receives a config.
        val config = getRequest("/userDeviceConfig/getUserConfigByUid", mapOf("uid" to SessionCache.getUid()))
            .toAwait(ResultBodyParser<YzUserConfig>(typeOf<YzUserConfig>().javaType)).await().data
            ?: YzUserConfig()
        // Gson's text is parsed back into a JSONObject, so "value" nests as an object rather than
        // a quoted string, e.g. {"item":"CZWUserConfig","value":{...}}.
        val order = JSONObject().put("item", "CZWUserConfig").put("value", JSONObject(JsonUtils.toJson(config)))
        // Suspends until the wear kit's callback delivers its result code. The second callback
        // argument is ignored.
        val code = suspendCoroutine { cont ->
            HiHealthDataStore.send(applicationContext, mac, order.toString()) { code, _ -> cont.resume(code) }
        }
        // Only code 0 counts as success. Any other code fails the work without a retry.
        return if (code == 0) Result.success() else Result.failure()
    }

    companion object {
        /**
         * The tag lets callers observe or cancel these requests together by name.
         */
        fun buildRequest(mac: String): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<DeviceHwSyncWorker>()
                .setInputData(workDataOf("arg1" to mac))
                .addTag("DeviceHwSyncWorker")
                .build()
    }
}
