/*
 * Returns the whole ResultBodyData rather than just its data, so the caller still sees the code
 * and message. Only 401 and other non-200 codes throw.
 */
package com.privabex.vip.network

import java.lang.reflect.Type

import rxhttp.wrapper.parse.TypeParser

open class ResultBodyParser<T> : TypeParser<ResultBodyData<T>> {
    constructor() : super()
    constructor(type: Type) : super(type)

    @Throws(Exception::class)
    override fun onParse(response: okhttp3.Response): ResultBodyData<T> {
        val data = rxhttp.wrapper.utils.Converter.convertTo<ResultBodyData<*>>(
            response,
            ResultBodyData::class.java, *types
        ) as ResultBodyData<T>
        when (data.code) {
            // Code 200 passes even when data is null, so callers must check data themselves.
            200 -> {}
            401 -> throw SessionExpiredException()
            else -> throw FailRequestException(data.code, data.msg)
        }
        return data
    }
}
