/*
 * Unwraps a ResultBodyData into its data value. It maps 401 and other non-200 codes the same way
 * ResultBodyArrayParser does.
 */
package com.privabex.vip.network

import java.lang.reflect.Type

import rxhttp.wrapper.parse.TypeParser

open class ResultBodyDataParser<T> : TypeParser<T> {
    constructor() : super()
    constructor(type: Type) : super(type)

    @Throws(Exception::class)
    override fun onParse(response: okhttp3.Response): T {
        val result = rxhttp.wrapper.utils.Converter.convertTo<ResultBodyData<*>>(
            response,
            ResultBodyData::class.java, *types
        ) as ResultBodyData<T>
        val data = result.data
        when (result.code) {
            // Unlike the array parser, a 200 with null data is an error here, not an empty result.
            200 -> if (data == null) {
                throw NoResultException()
            }
            401 -> throw SessionExpiredException()
            else -> throw FailRequestException(result.code, result.msg)
        }
        return data
    }
}
