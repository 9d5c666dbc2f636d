/*
 * Immutable SOS contact; callers must pass pid and version, other fields default null.
 */
package com.privabex.vip.entity

data class SosContact(
    val createTime: String? = null,
    val createUserUid: String? = null,
    val phone: String? = null,
    val pid: Long,
    val relation: String? = null,
    val uid: String? = null,
    val version: Int
)
