package com.privabex.vip.network

import com.privabex.vip.common.AppContext
import com.privabex.vip.mmkv.SessionCache
import net.garmetra.RangeInterceptor
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Sets up RxHttp for the app: the OkHttp client, relative paths joined onto Api.Url.BASE_URL (read
 * at each request), and the response cache the REQUEST_NETWORK_FAILED_READ_CACHE mode reads.
 */
object HttpKit {
    fun initHttpConfig() {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(RangeInterceptor())
            .build()
        RxHttpPlugins.init(client)
            .setDomain { Api.Url.BASE_URL }
            .setCache(File(AppContext.get().cacheDir, "http_cache"))
    }

    /**
     * Gives request the signed-in user's token as its authorization header (when needToken and a
     * user is signed in) and the cache mode; a request that needs login fails at once without a user.
     */
    internal fun prepare(request: RxHttp, needLogin: Boolean, needToken: Boolean, cacheMode: CacheMode): RxHttp {
        val user = SessionCache.getUser()
        if (needLogin && user == null) throw SessionExpiredException()
        val token = user?.token
        if (needToken && token != null) request.addHeader("authorization", token)
        return request.setCacheMode(cacheMode)
    }
}

// The requests the screens make. params go as the query of a GET and as the JSON body of a POST or
// DELETE. showProgress is taken for the callers' sake; no caller asks for it.

fun getRequest(
    path: String,
    params: Map<out String?, Any?>? = null,
    showProgress: Boolean = false,
    needLogin: Boolean = false,
    failedBehavior: CacheMode = CacheMode.ONLY_NETWORK,
    needToken: Boolean = true,
    _reLogin: Boolean = false
): RxHttp = HttpKit.prepare(RxHttp.get(path).addAll(params.orEmpty()), needLogin || _reLogin, needToken, failedBehavior)

fun postRequest(
    path: String,
    params: Map<out String?, Any?>? = null,
    showProgress: Boolean = false,
    needLogin: Boolean = false,
    failedBehavior: CacheMode = CacheMode.ONLY_NETWORK
): RxHttp = HttpKit.prepare(RxHttp.postJson(path).addAll(params.orEmpty()), needLogin, true, failedBehavior)

@JvmName("postRequestTo")
fun String.postRequest(
    params: Map<out String?, Any?>? = null,
    showProgress: Boolean = false,
    needLogin: Boolean = false,
    failedBehavior: CacheMode = CacheMode.ONLY_NETWORK
): RxHttp = postRequest(this, params, showProgress, needLogin, failedBehavior)

fun deleteRequest(path: String, params: Map<out String?, Any?>? = null, showProgress: Boolean = false): RxHttp =
    HttpKit.prepare(RxHttp.deleteJson(path).addAll(params.orEmpty()), false, true, CacheMode.ONLY_NETWORK)
