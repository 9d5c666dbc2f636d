/*
 * Holds one system message's ids, text and counters; only readState is var, so it can change in
 * place.
 */
package com.privabex.vip.entity

data class SystemMessage(
    val pid: Long,
    val duid: String,
    val createTime: String?,
    val pushType: String?,
    val msgType: String?,
    val title: String?,
    val content: String?,
    var readState: Int,
    val skipParam: String?,
    val unReadNum: Int,
    val icon: String?,
    val isFamily: Int
)
