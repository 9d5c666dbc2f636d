/*
 * Keeps two notification switches: the message switch is read from and written to SettingsStore on
 * the device, and the sport switch is loaded from the server and saved back to it. loadData reads
 * /user/config/query and writes sportSwitch to the switch, while each user toggle posts
 * /user/config/update. The applyingSportSwitch flag is shared between loadData and the sport
 * listener so the loaded value is not posted back as a user change.
 */
package com.privabex.vip.module.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.AlertConfig
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.mmkv.SettingsStore
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import app.binding.FragmentNotifySetBinding
import http.ResultParsers
import app.res.StringIds
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 通知设置：消息通知（本地 MMKV 持久化）+ 运动提醒开关（/user/config/query 拉取，/user/config/update 保存）。
 */
@OptIn(ExperimentalStdlibApi::class)
class AlertSettingFragment : BaseBindingFragment<FragmentNotifySetBinding>() {

    /**
     * True only while loadData sets the switch in code; the sport listener returns early for any
     * change made in that window.
     */
    private var applyingSportSwitch = false

    override fun initView() {
        setTitle(StringIds.message_notification)
        // The message switch starts from the stored local value and never calls the server.
        binding.notifySwitch.isChecked = SettingsStore.getMessageNotification()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentNotifySetBinding.inflate(inflater, null, false)

    override fun bindListeners() {
        binding.notifySwitch.setOnCheckedChangeListener { _, isChecked ->
            SettingsStore.setMessageNotification(isChecked)
        }
        // Each user toggle posts the new sport value at once; nothing is written to local storage.
        binding.sportNotifySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (applyingSportSwitch) return@setOnCheckedChangeListener
            launchX(lifecycleScope) {
                val map = HashMap<String, Any?>()
                // Both uid keys get the current user's uid, or null when no user is cached; the
                // HashMap accepts those null values.
                map["createUserUid"] = SessionCache.getUser()?.uid
                map["uid"] = SessionCache.getUser()?.uid
                // Checked maps to 1 and unchecked to 0, the same 1 that loadData treats as on.
                map["sportSwitch"] = if (isChecked) 1 else 0
                // ONLY_NETWORK means saves are never answered from cache; the parsed body is
                // awaited and then discarded.
                postRequest("/user/config/update", map, false, false, CacheMode.ONLY_NETWORK)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
            }
        }
    }

    override fun loadData() {
        launchX(lifecycleScope) {
            val user = SessionCache.getUser()
            // On a network failure this mode falls back to a cached response, so the switch may
            // show the last saved server value.
            val bean = getRequest("/user/config/query", mapOf("uid" to user?.uid), false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait<AlertConfig>(ResultParsers.wrapResultBodyDataParser(typeOf<AlertConfig>().javaType))
                .await()
            // Only 1 counts as on; any other value, including a missing one, shows off. The flag
            // keeps the checked-change listener from posting this loaded value back as an
            // update.
            applyingSportSwitch = true
            binding.sportNotifySwitch.isChecked = bean.sportSwitch == 1
            applyingSportSwitch = false
        }
    }
}
