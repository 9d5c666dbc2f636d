package com.privabex.vip.entity

/** A health plan (scheme) of the plan library; schemeUrl, duid and type name the H5 page that shows it. */
data class HealthPlan(
    var pid: Long = 0,
    var pictureUrl: String? = null,
    var isUse: Int = 0,
    var title: String? = null,
    var subTitle: String? = null,
    var useNum: Int = 0,
    var schemeUrl: String = "",
    var duid: String = "",
    var type: Int = 0
)
