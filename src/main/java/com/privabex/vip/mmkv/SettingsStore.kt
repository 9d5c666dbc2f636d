package com.privabex.vip.mmkv

import com.privabex.vip.entity.UpgradeInfo
import com.privabex.vip.tools.JsonUtils
import com.tencent.mmkv.MMKV

/**
 * App-wide settings, kept in the default MMKV store (they outlive a sign-out).
 */
object SettingsStore {
    private val mmkv by lazy { MMKV.defaultMMKV() }
    private var agreedValue by mmkv.mmkvBool("key_agreed", false)
    private var notificationOn by mmkv.mmkvBool("key_message_notification", true)
    private var huaweiAuthorized by mmkv.mmkvBool("key_huawei_health_authorized", false)
    private var upgradeInfoJson by mmkv.mmkvString("key_upgrade_info")
    private var textSizeLevel by mmkv.mmkvInt("key_text_size", 0)

    /** Whether the user accepted the privacy agreement. */
    fun setAgreed(agreed: Boolean) {
        agreedValue = agreed
    }

    fun getMessageNotification() = notificationOn

    fun setMessageNotification(on: Boolean) {
        notificationOn = on
    }

    fun setHuaweiHealthAuthorized(authorized: Boolean) {
        huaweiAuthorized = authorized
    }

    /** The text size chosen in the settings (TextSizeDialog's levels, 0 the normal size). */
    fun getTextSize() = textSizeLevel

    fun setTextSize(level: Int) {
        textSizeLevel = level
    }

    /** The newest version the server offered, or null when none is stored or it does not parse. */
    fun getUpgradeInfo(): UpgradeInfo? =
        runCatching { JsonUtils.getGson().fromJson(upgradeInfoJson, UpgradeInfo::class.java) }.getOrNull()
}
