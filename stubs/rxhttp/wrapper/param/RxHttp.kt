/*
 * GET puts the non-null parameters in the query, postForm sends them as a URL-encoded form or,
 * once any file is added, as a multipart form, and the JSON methods serialize the whole map with
 * Gson, which by default leaves null values out.
 */
package rxhttp.wrapper.param

import com.google.gson.Gson
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.cahce.CacheMode
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Stand-in for RxHttp's request builder (the class its annotation processor generates): a method,
 * a path (relative ones go to RxHttpPlugins' domain), parameters sent as a query, a form or a JSON
 * body, headers, timeouts and a cache mode; it makes the OkHttp call.
 */
class RxHttp private constructor(private val method: String, private val path: String, private val body: Body) :
    CallFactory {
    private enum class Body { QUERY, FORM, JSON }

    private val params = LinkedHashMap<String, Any?>()
    private val files = ArrayList<Pair<String, File>>()
    private val headers = Headers.Builder()
    private var cacheMode = CacheMode.ONLY_NETWORK
    private val timeouts = arrayOfNulls<Long>(3)

    fun add(key: String, value: Any?) = apply { params[key] = value }

    fun addAll(map: Map<out String?, Any?>) = apply { map.forEach { (k, v) -> if (k != null) params[k] = v } }

    fun addFile(key: String, file: File) = apply { files += key to file }

    fun addHeader(key: String, value: String) = apply { headers.add(key, value) }

    fun removeAllHeader(key: String) = apply { headers.removeAll(key) }

    /** No common parameters are assembled into requests here, so there is nothing to leave out. */
    fun setAssemblyEnabled(enabled: Boolean) = this

    fun setCacheMode(mode: CacheMode) = apply { cacheMode = mode }

    fun connectTimeout(millis: Long) = apply { timeouts[0] = millis }

    fun readTimeout(millis: Long) = apply { timeouts[1] = millis }

    fun writeTimeout(millis: Long) = apply { timeouts[2] = millis }

    fun buildRequest(): Request {
        val url = RxHttpPlugins.url(path).toHttpUrl().newBuilder()
        val requestBody: RequestBody? = when (body) {
            Body.QUERY -> {
                params.forEach { (k, v) -> if (v != null) url.addQueryParameter(k, v.toString()) }
                null
            }
            Body.JSON -> gson.toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
            Body.FORM -> if (files.isEmpty()) {
                FormBody.Builder().apply { params.forEach { (k, v) -> if (v != null) add(k, v.toString()) } }.build()
            } else {
                MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                    params.forEach { (k, v) -> if (v != null) addFormDataPart(k, v.toString()) }
                    files.forEach { (k, f) -> addFormDataPart(k, f.name, f.asRequestBody("application/octet-stream".toMediaType())) }
                }.build()
            }
        }
        return Request.Builder().url(url.build()).headers(headers.build()).method(method, requestBody).build()
    }

    /**
     * Each call gets its own client derived from the shared one, so these timeouts and the cache
     * interceptor apply to this request only.
     */
    override fun newCall(): Call {
        val client = RxHttpPlugins.okHttpClient.newBuilder().apply {
            timeouts[0]?.let { connectTimeout(it, TimeUnit.MILLISECONDS) }
            timeouts[1]?.let { readTimeout(it, TimeUnit.MILLISECONDS) }
            timeouts[2]?.let { writeTimeout(it, TimeUnit.MILLISECONDS) }
            val cache = RxHttpPlugins.getCache()
            if (cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE && cache != null) {
                addInterceptor(Interceptor { chain -> readThroughCache(chain, cache) })
            }
        }.build()
        return client.newCall(buildRequest())
    }

    /**
     * The cache, keyed by method, URL and body, is read only when the network throws an
     * IOException, never on an HTTP error status; only successful bodies are stored, and since an
     * OkHttp body reads once, the stored text is handed back as a new body.
     */
    private fun readThroughCache(chain: Interceptor.Chain, cache: RxHttpPlugins.HttpCache): Response {
        val request = chain.request()
        val key = request.method + " " + request.url + " " + Buffer().also { request.body?.writeTo(it) }.readUtf8()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            val (type, text) = cache.get(key) ?: throw e
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK (cache)")
                .body(text.toResponseBody(type)).build()
        }
        if (!response.isSuccessful) return response
        val type = response.body?.contentType()
        val text = response.body?.string().orEmpty()
        cache.put(key, type, text)
        return response.newBuilder().body(text.toResponseBody(type)).build()
    }

    companion object {
        private val gson = Gson()

        @JvmStatic
        fun get(path: String) = RxHttp("GET", path, Body.QUERY)

        @JvmStatic
        fun postForm(path: String) = RxHttp("POST", path, Body.FORM)

        @JvmStatic
        fun postJson(path: String) = RxHttp("POST", path, Body.JSON)

        @JvmStatic
        fun deleteJson(path: String) = RxHttp("DELETE", path, Body.JSON)
    }
}
