/*
 * Binds a device by serial number for the current user, then opens its bio screen. The serial can
 * be typed or filled from ScanActivity through the activity-result launcher. Next step runs two
 * backend calls in order, first the add and then a lookup by uid, and replaces this fragment with
 * DeviceBioFragment using the fetched device. Loading status is shown while the calls run.
 */
package com.privabex.vip.module.deviceAll.deviceBio

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.DeviceBindFragmentBinding
import app.res.AnimRes
import app.res.StringIds
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import rxhttp.wrapper.cahce.CacheMode
import http.ResultParsers
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import androidx.core.os.bundleOf

class DeviceSnFragment : BaseBindingFragment<DeviceBindFragmentBinding>() {
    /**
     * This is a field initializer, so it runs when the fragment is constructed, before it is
     * started; the result API requires registration that early.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onScanResult(it) }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DeviceBindFragmentBinding {
        return DeviceBindFragmentBinding.inflate(inflater, container, false)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        binding.scan.setOnClickListener {
            resultLauncher.launch(Intent(requireContext(), ScanActivity::class.java))
        }
        binding.nextStep.setOnClickListener {
            val sn = binding.editSn.text?.toString()
            if (sn.isNullOrEmpty()) {
                ToastUtils.showErrorToastRes(StringIds.plz_input_sn)
                return@setOnClickListener
            }
            lifecycleScope.execute({
                // One map serves both requests, so the lookup below sends imei, uid and deviceType
                // 2. Its uid is null when no user is cached.
                val params = hashMapOf<String, Any?>()
                params["imei"] = sn
                params["uid"] = SessionCache.getUser()?.uid
                val response = postRequest(
                    "/userDetectionDevice/add", params, false, false,
                    CacheMode.ONLY_NETWORK
                )
                // If this await throws, the success toast and the lookup below do not run.
                response.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                ToastUtils.showSuccessToastRes(StringIds.bind_success)

                // 根据sn查询设备
                params["deviceType"] = 2
                // Unlike the add call, this lookup falls back to the cache when the network
                // request fails.
                val detectDevice = getRequest(
                    "/userDetectionDevice/getByUid", params, false, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(
                    ResultParsers.wrapResultBodyDataParser<DetectDevice>(typeOf<DetectDevice>().javaType)
                ).await()
                val contentFragment =  containerId()
                requireActivity().supportFragmentManager.commit {
                    setCustomAnimations(
                        AnimRes.slide_in,
                        AnimRes.fade_out,
                        AnimRes.fade_in,
                        AnimRes.slide_out
                    )
                    // The fetched device goes to DeviceBioFragment under "arg1", the same key
                    // Bio4GDeviceActivity uses when it skips this screen.
                    replace(
                        contentFragment,
                        DeviceBioFragment::class.java, bundleOf("arg1" to detectDevice)
                    )
                    // Only when hosted in WebViewXActivity, this fragment is capped at STARTED
                    // inside the same transaction that replaces it.
                    if (requireActivity() is WebViewXActivity) {
                        setMaxLifecycle(this@DeviceSnFragment, Lifecycle.State.STARTED)
                    }
                }
            }, success = null, start = {
                setStatus(StringIds.operating)
            }, complete = {
                dismissLoading()
            })
        }
    }

    override fun initTitle() {
        setTitle(StringIds.device)
    }

    private fun onScanResult(result: ActivityResult) {
        // A cancelled or failed scan leaves the typed serial unchanged.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // The scanner returns its text under "arg1". A null or empty result is ignored, so the
        // field is overwritten only by a real value.
        val sn = result.data?.getStringExtra("arg1")
        if (sn.isNullOrEmpty()) {
            return
        }
        binding.editSn.setText(sn)
    }
}
