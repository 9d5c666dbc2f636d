/*
 * Sends the pending medical-order plan to a connected wearable as a background WorkManager job,
 * then marks the plan delivered on the server. doWork finds the device address and checks that the
 * device is connected. It fetches the plan, converts up to 200 records into SendOrder objects,
 * writes them as JSON to a file, and passes the file path, size and CRC32 to the wear kit's send
 * call. It then polls for the send callback's code, and only on code 0 posts status 2 for the plan
 * id and shows a notification. The mac and checkLog fields are reset at the start of each run and
 * read by the later steps.
 */
package com.privabex.vip.bleDevice.huawei

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.tdtech.iwearkit.data.store.HiHealthDataStore
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.AppContext
import com.privabex.vip.entity.DeviceProduct
import com.privabex.vip.entity.OrderResult
import com.privabex.vip.entity.OrderResult2
import com.privabex.vip.entity.SendOrder
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.DateUtils
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.Logger
import kotlinx.coroutines.delay
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URLDecoder
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 华为医嘱下发Worker
 *
 * 职责：
 * 1) 查询待下发的个人医嘱数据（selectDistributeMedical）
 * 2) 组装 SendOrder 并生成 json 文件；SDK 调用 CZWSendFile 下发
 * 3) 下发后调用 updateMedical 更新医嘱状态
 */
class DeviceHwOrderWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * Device address for this run. It comes from the "arg1" input, or else from the cached
     * supported device whose product matches.
     */
    private var mac: String = ""
    /**
     * Collects truncation notes from convert, so they can be logged with the file size once all
     * records are converted.
     */
    private var checkLog = StringBuilder()

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun doWork(): Result {
        //mac
        mac = inputData.getString("arg1") ?: ""
        // Fallback when no address was passed in; if no cached device matches, mac stays empty and
        // the run fails below.
        if (mac.isEmpty()) {
            mac = DeviceCache.fetchPlatformSupportDevices()
                .firstOrNull { it.product == DeviceProduct.HUAWEI.product }?.mac ?: mac
        }
        checkLog = StringBuilder()

        Logger.info(TAG, "下发医嘱 开始 mac=$mac", createFile = true)

        if (mac.isEmpty()) return Result.failure()
        // Only a device present in the currently connected list is used, so a known but
        // disconnected address ends the run as a failure.
        val hwHealthDeviceApi = BleScaleApi.fetchConnectedDevices()
        val hwDevice = hwHealthDeviceApi.second.firstOrNull { it.deviceMac == mac }
        if (hwDevice == null) {
            return Result.failure()
        }
        Logger.info(TAG, "设备信息获取成功，开始获取医嘱数据 $hwDevice", createFile = true)

        val userInfo = SessionCache.getUser()
        // With REQUEST_NETWORK_FAILED_READ_CACHE the network is tried first, and a cached response
        // is used when it fails.
        val orderData = getRequest(
            "/bc-medical-order-plan/app/selectDistributeMedical",
            mapOf("uid" to userInfo?.uid),
            false,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<OrderResult2>(typeOf<OrderResult2>().javaType)).await()

        val data = orderData.data
        Logger.info(TAG, "获取待执行的医嘱Id:${data?.id}", createFile = true)

        val medicalRecords = data?.medicalRecordVoList
        if (medicalRecords.isNullOrEmpty()) {
            // 无待下发医嘱算失败
            return Result.failure()
        }

        // 最多下发前200条
        val innerList = mutableListOf<SendOrder>()
        // Keeps the first 200 records; for example, 450 records give chunks of 200, 200 and 50,
        // and only the first chunk is kept. The list is known to be non-empty here, so first() has
        // an element.
        val limitList = medicalRecords.toList().chunked(200).first()
        // Records rejected by convert are skipped, so innerList can be shorter than limitList, or
        // even empty.
        limitList.forEach { orderResult ->
            convert(orderResult)?.let {
                innerList.add(it)
            }
        }

        val openJson = JsonUtils.toJson(innerList)
        val dirPath = ActivityStack.getInstance().getFileDirPath()
        // Any previous file is deleted first, so each run sends only this run's JSON.
        val openFile = writeTextFile("${dirPath}yizhu_vip.txt", openJson)

        Logger.info(
            TAG,
            "下发医嘱 下发条数:${innerList.size} 内容json长度:${openJson.length} 文件大小:${openFile.length()} 长度校验:${checkLog}",
            createFile = true
        )
        Logger.info(TAG, "下发医嘱 内容json:$openJson", createFile = true)
        val wendFile = JSONObject().apply {
            put("filePath", "${dirPath}yizhu_vip.txt")
            put("fileName", "yizhu_vip.txt")
            put("fileSize", openFile.length())
            // The checksum is taken from the file just written, so it matches the bytes the SDK
            // will read.
            put("fileCert", fileCrc32("${dirPath}yizhu_vip.txt"))
        }
        val mOrder = JSONObject().apply {
            put("item", "CZWSendFile")
            put("value", wendFile)
        }
        Logger.info(TAG, "下发医嘱 开始调用 SDK传递的内容:${mOrder}", createFile = true)

        //调sdk下发
        var sendCode = -1
        // sendCode is a local var captured by the callback and read by the polling loop below, so
        // the loop sees the code whenever the callback sets it.
        HiHealthDataStore.send(AppContext.getContext(), mac, mOrder.toString()) { code, data ->
            Logger.info(TAG, "回调 下发医嘱 code:$code msg: data:$data", createFile = true)
            sendCode = code
        }
        // 每秒检查一次回调结果，最多等待601次
        for (i in 0 until 601) {
            delay(1000)
            // The wait continues while sendCode is -1 or 300000, for at most 601 one-second polls,
            // about ten minutes. Any other code ends it early. Only code 0 goes on to the status
            // update; any other code fails the run, so the orders stay pending and are sent again.
            if (sendCode != 300000 && sendCode != -1) {
                break
            }
        }
        Logger.info(TAG, "下发医嘱 SDK结果:$sendCode == 0", createFile = true)
        if (sendCode != 0) {
            Logger.info(TAG, "下发医嘱 SDK失败", createFile = true)
            return Result.failure()
        }

        // API 更新医嘱状态
        val params = mapOf("id" to data?.id, "status" to 2L)
        // Status 2 is sent for the plan id as a whole, not for each record. tryAwait yields null
        // when the request throws, so a network error also fails the check below.
        val result = postRequest("/bc-medical-order-plan/updateMedical", params)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).tryAwait()
        //api失败算失败
        Logger.info(TAG, "下发医嘱 更新医嘱状态结果code:${result?.code}", createFile = true)
        if (result?.code != 200) {
            Logger.info(TAG, "下发医嘱 api失败", createFile = true)
            return Result.failure()
        }

        Logger.info(TAG, "下发医嘱 成功", createFile = true)

        val mTitle = data?.msgTitle ?: ""
        val mContent = data?.msgContent ?: ""

        // A missing title or content falls back to an empty string.
        HwOrderNotifier.showNotification(mTitle, mContent, 1)

        return Result.success()
    }

    /**
     * Overwrites filePath with text. The parent directory must already exist, since only the file
     * itself is created.
     */
    private fun writeTextFile(filePath: String, text: String): File {
        val file = File(filePath)
        if (file.exists()) file.delete()
        file.createNewFile()
        file.writeText(text)
        return file
    }

    /**
     * Returns null for records that lack a title or content. Start and end times in "yyyy-MM-dd
     * HH:mm:ss" become epoch seconds (milliseconds divided by 1000), with 0 when absent, and
     * btShow maps to 1 or 0. Titles over 6 characters and contents over 200 are cut to those
     * lengths, and the original text is recorded in checkLog.
     */
    private fun convert(result: OrderResult): SendOrder? {
        if (result.title.isNullOrEmpty() || result.content.isNullOrEmpty()) {
            Logger.error(TAG, "下发医嘱数据出错", createFile = true)
            return null
        }
        val sendOrder = SendOrder(
            result.id,
            result.title,
            result.content,
            result.startTime?.let { DateUtils.toMillis(it, "yyyy-MM-dd HH:mm:ss") / 1000 } ?: 0L,
            result.endTime?.let { DateUtils.toMillis(it, "yyyy-MM-dd HH:mm:ss") / 1000 } ?: 0L,
            if (result.btShow) 1 else 0,
            result.clickIntent,
            null
        )
        // 字段长度限制校验
        if ((sendOrder.title ?: "").length > 6) {
            checkLog.append("title过长:${result.title}").append(" ")
            sendOrder.title = sendOrder.title?.substring(0, 6)
        }
        if ((sendOrder.content ?: "").length > 200) {
            checkLog.append("content过长:${result.content}").append(" ")
            sendOrder.content = sendOrder.content?.substring(0, 200)
        }
        return sendOrder
    }

    /**
     * Returns the file's CRC32 as uppercase hex without leading zeros; for example, a value of
     * 0x0A1B2C3D gives "A1B2C3D". It returns an empty string when the file is missing or
     * unreadable. The path is URL-decoded before use.
     */
    private fun fileCrc32(fileName: String): String {
        val crc32 = CRC32()
        val path = URLDecoder.decode(fileName, "utf-8")
        val file = File(path)

        if (file.exists() && file.canRead()) {
            file.length()

            val bis = BufferedInputStream(FileInputStream(file), 8192)
            val cis: InputStream = CheckedInputStream(bis, crc32)
            val buffer = ByteArray(1024 * 1024)
            cis.use {
                // Reading drives the CheckedInputStream, which updates crc32 with every byte; the
                // buffer contents themselves are not used.
                while (it.read(buffer) != -1) {
                }
            }
            return java.lang.Long.toString(crc32.value, 16).uppercase()
        }
        return ""
    }

    /**
     * enqueue builds the request but does not submit it; the caller passes it to WorkManager. The
     * mac becomes the "arg1" input that doWork reads, and the tag allows the work to be looked up
     * later.
     */
    companion object {
        private const val TAG = "DeviceHwOrderWorker"

        //工作请求
        fun enqueue(mac: String) =
            OneTimeWorkRequestBuilder<DeviceHwOrderWorker>().setConstraints(buildConstraints())
                .setInputData(workDataOf("arg1" to mac))
                .addTag("DeviceHwOrderWorker")
                .build()

        /**
         * The job runs only while a network connection is available and the battery is not low.
         */
        private fun buildConstraints() = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
    }
}
