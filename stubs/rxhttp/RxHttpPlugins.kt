package rxhttp

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okio.ByteString.Companion.encodeUtf8
import java.io.File

/** RxHttp stand-in: the OkHttp client, the domain relative paths go to, and the response cache. */
object RxHttpPlugins {
    @JvmStatic
    var okHttpClient: okhttp3.OkHttpClient = okhttp3.OkHttpClient()
        private set
    private var domain: () -> String = { "" }
    private var cache: HttpCache? = null

    @JvmStatic
    fun init(client: okhttp3.OkHttpClient) = apply { okHttpClient = client }

    /** Relative request paths are joined onto the value this gives at the time of the request. */
    fun setDomain(domain: () -> String) = apply { this.domain = domain }

    fun setCache(dir: File) = apply { cache = HttpCache(dir) }

    @JvmStatic
    fun getCache(): HttpCache? = cache

    internal fun url(path: String) = if (path.startsWith("http://") || path.startsWith("https://")) path else domain() + path

    /** Response bodies kept as files, one a request, named by a hash of its method, URL and body. */
    class HttpCache(private val dir: File) {
        internal fun get(key: String): Pair<MediaType?, String>? {
            val file = File(dir, key.encodeUtf8().md5().hex())
            if (!file.exists()) return null
            val text = file.readText()
            val type = text.substringBefore('\n')
            return (if (type.isEmpty()) null else type.toMediaType()) to text.substringAfter('\n')
        }

        internal fun put(key: String, type: MediaType?, body: String) {
            dir.mkdirs()
            File(dir, key.encodeUtf8().md5().hex()).writeText("${type ?: ""}\n$body")
        }

        fun removeAll() {
            dir.listFiles()?.forEach { it.delete() }
        }
    }
}
