package com.privabex.vip.entity

/** The watch's measuring settings on the server, each 1 when on: continuous heart rate, sleep, automatic SpO2. */
data class YzUserConfig(
    val restHeartMeasureMode: Int = 0,
    val sleepSwitch: Int = 0,
    val spo2MeasureSwitch: Int = 0
)
