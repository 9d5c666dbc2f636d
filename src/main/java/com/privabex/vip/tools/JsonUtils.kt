/*
 * One shared Gson instance sits behind every accessor, and toJson serializes through it.
 */
package com.privabex.vip.tools

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun getGson() = gson

    fun gson() = gson

    fun toJson(value: Any?): String = gson.toJson(value)
}
