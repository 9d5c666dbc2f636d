/*
 * Screen that switches on continuous resting heart-rate measurement for the current user as soon
 * as it loads. initData reads the user's stored device configuration and sends an update only when
 * the mode is not already 1. It then tells the caller through a fragment result. initView and
 * initTitle only wire the back button and set the title.
 */
package com.privabex.vip.module.deviceAll.deviceHw

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.YzUserConfig
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import app.binding.FragmentHeartSetBinding
import http.ResultParsers
import app.res.StringIds
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HrContinuousFragment : BaseBindingFragment<FragmentHeartSetBinding>() {

    /**
     * Becomes true only after the read and any needed update have both returned, just before the
     * result is sent.
     */
    private var configSaved = false

    override fun initView() {
        binding.appBar.appBack.setOnClickListener { navigator.back() }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        // Both requests run one after the other in a single coroutine on the fragment's lifecycle
        // scope, so the update is sent only after the current config has been read. The read tries
        // the network first and falls back to the cached response if the network fails.
        lifecycleScope.launchX {
            //获取现有配置
            val result = getRequest(
                "/userDeviceConfig/getUserConfigByUid",
                hashMapOf("uid" to SessionCache.user?.uid),
                false,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultParsers.wrapResultBodyDataParser<YzUserConfig>(typeOf<YzUserConfig>().javaType))
                .await()

            // A stored 0, or any value other than 1, triggers one update; 1 skips straight to
            // reporting. The form carries only uid and this one field.
            if (result.restHeartMeasureMode != 1) {
                val form = HashMap<String, Any?>()
                form["uid"] = SessionCache.user?.uid
                form["restHeartMeasureMode"] = 1
                postRequest(
                    "/userDeviceConfig/updateUserConfig",
                    form,
                    false,
                    false,
                    CacheMode.ONLY_NETWORK
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }
            configSaved = true
            // The empty "operateAction" result is sent whether or not an update was needed, so
            // listeners get a signal that the mode is on, not any data.
            setFragmentResult("operateAction", bundleOf())
        }
    }

    override fun initTitle() {
        setTitle(StringIds.measure_hr_continuously)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?):
            FragmentHeartSetBinding = FragmentHeartSetBinding.inflate(inflater, container, false)
}
