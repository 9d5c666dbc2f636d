package com.privabex.vip.entity

/** The newest app version the server offers: its code, name, what changed, and where its package is downloaded. */
data class UpgradeInfo(
    val versionCode: Long = 0,
    val versionName: String? = null,
    val content: String? = null,
    val downloadUrl: String? = null
)
