package com.privabex.vip.entity

/** The newest app version the server offers. */
data class UpgradeInfo(val versionCode: Long = 0)
