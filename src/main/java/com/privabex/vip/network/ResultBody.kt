package com.privabex.vip.network

/** The envelope the server answers in: code 200 is success, msg tells why not, data is the payload. */
data class ResultBodyData<T>(val code: Int, val msg: String?, val data: T?)

/** The envelope whose data is a list. */
data class ResultBodyArray<T>(val code: Int, val msg: String?, val data: List<T>?)

/** The envelope as ResponseParser reads it. */
data class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)
