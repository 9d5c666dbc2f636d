package com.privabex.vip.entity

/**
 * Every field is nullable, so readers must handle any value being absent.
 */
data class HwConnectDevice(
    val DeviceMac: String?,
    val DeviceSn: String?,
    val DeviceName: String?,
    val SoftVersion: String?,
)
