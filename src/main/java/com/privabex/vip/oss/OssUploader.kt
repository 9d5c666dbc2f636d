package com.privabex.vip.oss

import android.util.Base64
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import http.ResultParsers
import rxhttp.toAwait
import java.io.File
import java.util.UUID

/**
 * Stand-in for the upload to the app's object storage (Aliyun OSS, a server that can't be had here). The
 * write policy comes from the backend (/tool/aliyun/getSTSToken): the storage host and the folder to write
 * in. upload posts the file to that host (here the backend stand-in, which keeps it) under the folder and
 * key, and gives back the address it is read from.
 */
object OssUploader {
    class Policy(val host: String = "", val dir: String = "")

    suspend fun getPolicy(): Policy = getRequest("/tool/aliyun/getSTSToken")
        .toAwait(ResultParsers.wrapResultBodyDataParser<Policy>(Policy::class.java)).await()

    /** A new object name. */
    fun getKey(): String = UUID.randomUUID().toString()

    /** Uploads the file at path; progress gets the percent sent (0, then 100). */
    suspend fun upload(policy: Policy, key: String, path: String, progress: (Int) -> Unit): String {
        val file = File(path)
        progress(0)
        val url = postRequest(
            "${policy.host}/upload",
            mapOf("key" to policy.dir + key, "file" to Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
        ).toAwait(ResultParsers.wrapResultBodyDataParser<String>(String::class.java)).await()
        progress(100)
        return url
    }
}
