/*
 * Unwraps a ResultBodyArray into its list. Code 401 becomes SessionExpiredException, which the
 * launchers in LifecycleScopeExt turn into a logout. Any other non-200 code becomes
 * FailRequestException with the code and message.
 */
package com.privabex.vip.network

import java.io.IOException
import java.lang.reflect.Type

import rxhttp.wrapper.parse.TypeParser

open class ResultBodyArrayParser<T> : TypeParser<List<T>> {
    constructor() : super()
    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): List<T> {
        var data: List<T>?
        val result = rxhttp.wrapper.utils.Converter.convertTo<ResultBodyArray<*>>(
            response,
            ResultBodyArray::class.java, *types
        ) as ResultBodyArray<T>
        data = result.data
        when (result.code) {
            // For example, a body with code 200 and no data yields an empty list, never null.
            200 -> if (data == null) {
                data = ArrayList()
            }
            401 -> throw SessionExpiredException()
            else -> throw FailRequestException(result.code, result.msg)
        }
        return data
    }
}
