/*
 * Lets the user type or scan a device number, binds it to the signed-in account, then opens the
 * device page. A scan result fills the text field. The next-step button checks the field, posts
 * the bind request and then fetches the device record by uid. It then replaces this fragment with
 * DeviceBioFragment, passing that record under "arg1". The last two lambdas given to execute show
 * and hide a loading indicator around this work.
 */
package com.privabex.vip.module.deviceAll.deviceYs

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentYsDeviceBindBinding
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.deviceAll.deviceBio.DeviceBioFragment
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import http.ResultParsers
import app.res.AnimRes
import app.res.StringIds
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.parse.Parser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** 手动填写设备编号 Fragment */
class ScanInputFragment : BaseBindingFragment<FragmentYsDeviceBindBinding>() {

    // 注册扫码结果回调
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // 处理扫码结果
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // The scanner sends its code back as a string extra under "arg1". A cancelled, missing or
        // empty result leaves the field as it was.
        val detectId = result.data?.getStringExtra("arg1")
        if (detectId.isNullOrEmpty()) return@registerForActivityResult
        binding.editSn.setText(detectId)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentYsDeviceBindBinding.inflate(inflater, container, false)

    override fun setupTitle() = setTitleRes(StringIds.device)

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        // 扫码按钮
        binding.scan.setOnClickListener {
            // Starting the scanner through the registered launcher sends its result to the
            // callback above.
            scanLauncher.launch(Intent(requireContext(), ScanActivity::class.java))
        }

        // 下一步
        binding.nextStep.setOnClickListener {
            val sn = binding.editSn.text?.toString()
            // Only a null or empty entry is rejected. Whitespace is sent to the server as typed.
            if (sn.isNullOrEmpty()) {
                ToastUtils.showErrorToastRes(StringIds.plz_input_sn)
                return@setOnClickListener
            }

            // 调用 userDetectionDevice/add
            execute(lifecycleScope, {
                val addParams = hashMapOf<String, Any?>()
                addParams["imei"] = sn
                addParams["uid"] = SessionCache.user?.uid
                // The bind response is parsed as Any and never read, so only a successful return
                // matters. ONLY_NETWORK keeps the call from being answered from cache.
                postRequest(
                    "/userDetectionDevice/add",
                    addParams,
                    false,
                    false,
                    CacheMode.ONLY_NETWORK
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

                // This toast shows before the lookup runs. If the lookup throws, the rest of this
                // block is skipped, so the bind has gone through but the next page never opens.
                ToastUtils.showSuccessToastRes(StringIds.bind_success)

                // The same map is reused, so the lookup sends imei and uid as well as deviceType.
                addParams["deviceType"] = 5
                // REQUEST_NETWORK_FAILED_READ_CACHE lets this lookup fall back to a cached
                // response if the network request fails.
                val request = getRequest(
                    "/userDetectionDevice/getByUid",
                    addParams,
                    false,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                val parser: Parser<DetectDevice> =
                    ResultParsers.wrapResultBodyDataParser(typeOf<DetectDevice>().javaType)
                val device = request.toAwait(parser).await()

                // 跳转到 deviceBio 页面
                val b = bundleOf("arg1" to device)
                // The new page goes into this fragment's own container. No back-stack entry is
                // added, so Back does not return to this page.
                val containerId = this@ScanInputFragment.getContainerId()
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                ft.setCustomAnimations(
                    AnimRes.slide_in,
                    AnimRes.fade_out,
                    AnimRes.fade_in,
                    AnimRes.slide_out
                )
                ft.replace(containerId, DeviceBioFragment::class.java, b)
                // Only when hosted in WebViewXActivity is this fragment's lifecycle capped at
                // STARTED within the transaction.
                if (requireActivity() is WebViewXActivity) {
                    ft.setMaxLifecycle(this@ScanInputFragment, Lifecycle.State.STARTED)
                }
                ft.commit()
            }, null, { showLoading(StringIds.operating) }, { hideLoading() })
        }
    }
}
