package com.privabex.vip.entity

/** A device model a scanned code names; its alias finds the platform device. */
data class DeviceModelInfo(val deviceAlias: String? = null)
