package http

import com.privabex.vip.network.ResultBodyDataParser
import rxhttp.wrapper.parse.Parser
import java.lang.reflect.Type

/** The parser of an envelope's data, under the one name every caller imports. */
object ResultParsers {
    fun <T> wrapResultBodyDataParser(type: Type): Parser<T> = ResultBodyDataParser(type)
}
