package com.privabex.vip.entity

/**
 * Only userBasic may be null; the other two must always be set.
 */
data class DeviceCfgTime(
    var healthSyncTime: HealthSyncTime,
    var userBasic: UserBasic?,
    var userConfig: YzUserConfig
)

/** The user's basic record in the device configuration; nothing reads its fields. */
class UserBasic
