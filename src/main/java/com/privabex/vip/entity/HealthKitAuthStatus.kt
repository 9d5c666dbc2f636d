package com.privabex.vip.entity

/** The state of the user's Huawei Health Kit authorisation, and that of each data scope asked for. */
data class HealthKitAuthStatus(
    val status: Int = 0,
    val scopeList: MutableList<ScopeContent>? = null
)
