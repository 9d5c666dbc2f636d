package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** RxHttp stand-in: reads a JSON response body into rawType<types...> with Gson. */
object Converter {
    private val gson = Gson()

    @JvmStatic
    fun <R> convertTo(response: Response, rawType: Type, vararg types: Type): R {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
        // A primitive (typeOf<Int>().javaType is int) stands for its boxed class as a type argument.
        val boxed = types.map { (it as? Class<*>)?.kotlin?.javaObjectType ?: it }.toTypedArray()
        val type = if (types.isEmpty()) rawType else TypeToken.getParameterized(rawType, *boxed).type
        return gson.fromJson(response.body!!.string(), type)
    }
}

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> javaTypeOf(): Type = typeOf<T>().javaType
