package com.privabex.vip.oss

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.privabex.vip.common.AppContext
import com.privabex.vip.network.Api
import com.privabex.vip.network.getRequest
import http.ResultParsers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import java.util.UUID

/**
 * The upload to the app's object storage (Aliyun OSS) through its SDK. The backend (/tool/aliyun/getSTSToken)
 * hands out short-lived STS credentials, the storage's endpoint, the bucket and the folder to write in. upload
 * puts the file into the bucket under the folder and key, and gives back the object's public address.
 */
object OssUploader {
    class Policy(
        val accessKeyId: String = "", val accessKeySecret: String = "", val securityToken: String = "",
        val endpoint: String = "", val bucket: String = "", val dir: String = ""
    )

    suspend fun getPolicy(): Policy = getRequest(Api.Oss.GET_WRITE_TOKEN)
        .toAwait(ResultParsers.wrapResultBodyDataParser<Policy>(Policy::class.java)).await()

    /** A new object name. */
    fun getKey(): String = UUID.randomUUID().toString()

    /** Uploads the file at path (off the main thread); progress gets the percent sent. */
    suspend fun upload(policy: Policy, key: String, path: String, progress: (Int) -> Unit): String = withContext(Dispatchers.IO) {
        val credentials = OSSStsTokenCredentialProvider(policy.accessKeyId, policy.accessKeySecret, policy.securityToken)
        val oss = OSSClient(AppContext.get(), policy.endpoint, credentials)
        val request = PutObjectRequest(policy.bucket, policy.dir + key, path)
        request.setProgressCallback { _, sent, total -> progress((sent * 100 / total.coerceAtLeast(1)).toInt()) }
        oss.putObject(request)
        oss.presignPublicObjectURL(policy.bucket, policy.dir + key)
    }
}
