/*
 * Holds a device's MAC, serial, name and software version; each may be null.
 */
package com.privabex.vip.entity

data class HwConnectDevice(
    val deviceMac: String?,
    val deviceSn: String?,
    val deviceName: String?,
    val SoftVersion: String?,
)
