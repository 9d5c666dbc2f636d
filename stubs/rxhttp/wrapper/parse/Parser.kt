package rxhttp.wrapper.parse

import okhttp3.Response

/** RxHttp stand-in: turns a response into the value a request gives back. */
fun interface Parser<T> {
    fun onParse(response: Response): T
}
