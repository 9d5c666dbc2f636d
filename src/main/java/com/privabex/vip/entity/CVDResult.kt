package com.privabex.vip.entity

/**
 * A cardiovascular risk result (/user/cvd/cvdCalculate, cvdCalculateByFactor): the heart's age, the
 * 10-year risk in percent, the years expected free of the disease, and the ids of the risk factors
 * the user can act on (CVDRiskFactor.id).
 */
data class CVDResult(
    val heartAge: Int = 0,
    val tenYearNoDeath: Double = 0.0,
    val noDiseaseYears: Double = 0.0,
    val createTime: String? = null,
    val advice: String? = null,
    val interveneTypeList: List<Int>? = null
)
