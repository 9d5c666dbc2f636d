/*
 * Screen that switches on automatic blood-oxygen measurement for the current user when it loads.
 * initData fetches the stored device configuration, writes spo2MeasureSwitch = 1 only if it
 * differs, and then signals the caller with a fragment result. The back button and title are set
 * up separately in initView and initTitle.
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
import app.binding.Spo2hSetBinding
import http.ResultParsers
import app.res.StringIds
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class Spo2AutoFragment : BaseBindingFragment<Spo2hSetBinding>() {
    /**
     * Set to true only once the fetch and the optional update have both completed.
     */
    private var configSaved = false

    override fun initView() {
        binding.appBar.appBack.setOnClickListener { navigator.back() }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        // Running the GET and the conditional POST in one lifecycle-scoped coroutine keeps them
        // ordered. If the network fails, the GET falls back to cache, while the POST is
        // network-only.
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

            // For example, a switch of 0 sends one update holding just uid and spo2MeasureSwitch =
            // 1, while 1 sends nothing.
            if (result.spo2MeasureSwitch != 1) {
                val form = HashMap<String, Any?>()
                form["uid"] = SessionCache.user?.uid
                form["spo2MeasureSwitch"] = 1
                postRequest(
                    "/userDeviceConfig/updateUserConfig",
                    form,
                    false,
                    false,
                    CacheMode.ONLY_NETWORK
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }
            configSaved = true
            // Fires on both paths with an empty bundle, so the listener learns only that the
            // switch is now on.
            setFragmentResult("operateAction", bundleOf())
        }
    }

    override fun initTitle() {
        setTitle(StringIds.spo2h_auto_measure)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Spo2hSetBinding =
        Spo2hSetBinding.inflate(inflater, container, false)
}
