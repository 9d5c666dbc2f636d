package com.privabex.vip.entity

/** A diet (type 1) or sport (type 2) plan of /scheme/selectPage; its page is schemeUrl with duid. */
data class HealthPlan(
    val pid: Long = 0,
    val type: Int = 0,
    val duid: String = "",
    val title: String? = null,
    val subTitle: String? = null,
    val pictureUrl: String? = null,
    val schemeUrl: String = "",
    /** 1 while the user follows the plan. */
    val isUse: Int = 0,
    /** How many people follow it. */
    val useNum: Int = 0
)
