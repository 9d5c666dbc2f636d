package com.privabex.vip.network

import errors.ResponseCodeException
import java.io.IOException
import java.net.SocketTimeoutException

/** The server answered 401: the session is over and the user is signed out. */
class SessionExpiredException : Exception("Login expired, please sign in again")

/** The server answered a code other than 200; msg is its reason. */
class FailRequestException(val code: Int, msg: String?) : Exception(msg ?: "Request failed ($code)")

/** The server answered 200 without the data asked for. */
class NoResultException : Exception("No data")

/** The text shown to the user for a failed request. */
fun Throwable.getErrorMsg(): String = when (this) {
    is FailRequestException, is SessionExpiredException, is NoResultException, is ResponseCodeException -> message
    is SocketTimeoutException -> "Request timed out, please try again"
    is IOException -> "Network error, please check the connection"
    else -> message
} ?: toString()
