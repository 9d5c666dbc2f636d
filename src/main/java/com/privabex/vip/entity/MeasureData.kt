package com.privabex.vip.entity

/** One record of a measurement upload (/measure/uploadBatch's measureDataList): measureData is the items as JSON. */
data class MeasureData(
    val deviceId: Long,
    val measureMode: Int,
    val measureItemType: String?,
    val measureData: String?,
    val mainUserId: String?
)
