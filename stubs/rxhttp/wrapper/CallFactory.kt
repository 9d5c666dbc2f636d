package rxhttp.wrapper

import okhttp3.Call

/** RxHttp stand-in: anything that makes an OkHttp call. */
interface CallFactory {
    fun newCall(): Call
}
