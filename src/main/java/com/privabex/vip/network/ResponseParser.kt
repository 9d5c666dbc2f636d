/*
 * Converts the body into a BaseResponse built from the parser's types and hands back only its data
 * field. A failure raises ResponseCodeException with the code as text, the message and the raw
 * response.
 */
package com.privabex.vip.network

import java.io.IOException
import java.lang.reflect.Type

import rxhttp.wrapper.parse.TypeParser

import errors.ResponseCodeException

/**
 * description ：默认解析器，code为200且data不为null时直接返回data，否则抛出异常
 */
open class ResponseParser<T> : TypeParser<T> {
    constructor() : super()
    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): T {
        val data: T
        val baseResponse =
            rxhttp.wrapper.utils.Converter.convertTo<BaseResponse<*>>(
                response,
                BaseResponse::class.java, *types
            )
        // The cast is unchecked, so a wrongly typed value surfaces only where the caller uses it.
        data = baseResponse.data as T
        val code = baseResponse.code
        // A code of 200 with null data still throws, just as a non-200 code does.
        if (code != 200 || data == null) {
            throw ResponseCodeException(
                baseResponse.code.toString(),
                baseResponse.msg, response
            )
        }
        return data
    }
}
