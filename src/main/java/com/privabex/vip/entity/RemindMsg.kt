/*
 * Carries one reminder message as an immutable record in which only the numeric fields must be
 * given and every string defaults to null.
 */
package com.privabex.vip.entity

/**
 * The generated equals and copy cover all seventeen constructor fields.
 */
data class RemindMsg(
    val content: String? = null,
    val createTime: String? = null,
    val createUserUid: String? = null,
    val deviceModelDuid: String? = null,
    val deviceUuid: String? = null,
    val duid: String? = null,
    val isFamily: Int,
    val isVisited: Int,
    val msgType: String? = null,
    val pid: Long,
    val pushType: String? = null,
    val readState: Int,
    val recordTime: Int,
    val skipParam: String? = null,
    val title: String? = null,
    val uid: String? = null,
    val version: Int
)
