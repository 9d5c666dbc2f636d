package com.privabex.vip.entity

/** The user's basic record: the QR code that links a family member ("prefix,base64"), and the daily goals. */
data class UserBasicInfo(
    val qrCode: String? = null,
    val stepTarget: Int = 0,
    val sleepTarget: Int = 0,
    val calorieTarget: Int = 0,
    val distanceTarget: Int = 0
)
