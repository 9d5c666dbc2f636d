/*
 * Lets the user type or scan a device serial, binds it to the cached user, then opens the device
 * bio screen for the newly bound device. A scan result comes back through the result launcher and
 * only fills the input field. Tapping next posts the serial and user id, then fetches the bound
 * device with the same parameters and replaces this fragment with the bio fragment, passing that
 * device under "arg1". Both requests run in order inside execute on lifecycleScope, with a busy
 * status shown at the start and the UI restored at the end.
 */
package com.privabex.vip.module.deviceAll.deviceVc

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentVc4gDeviceBindBinding
import http.ResultParsers
import app.res.AnimRes
import app.res.StringIds
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.deviceAll.deviceBio.DeviceBioFragment as BioDeviceFragment
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.webx.WebViewXActivity
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.tools.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class ImeiInputFragment : BaseBindingFragment<FragmentVc4gDeviceBindBinding>() {


/**
 * Registered as a property initializer so the launcher exists before the fragment is created,
 * which the Activity Result API requires.
 */
private val scanLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onScanResult(result)
    }

private fun onScanResult(result: ActivityResult) {
  if (result.resultCode ==
    Activity.RESULT_OK) {
    // The scanner returns its text under "arg1"; a cancelled scan or an empty text leaves the
    // current input untouched.
    val resultData = result.data?.getStringExtra("arg1")
    if (resultData.isNullOrEmpty()) return
    binding.editSnInput.setText(resultData)
  }
}

override fun inflateBinding(
    inflater: LayoutInflater, container: ViewGroup?
): FragmentVc4gDeviceBindBinding = FragmentVc4gDeviceBindBinding.inflate(inflater, container,
  false)

@OptIn(ExperimentalStdlibApi::class)
override fun bindListeners() {
  binding.scanImage.setOnClickListener {
    scanLauncher.launch(Intent(requireContext(), ScanActivity::class.java))
  }

  binding.nextStepButton.setOnClickListener {
    val sn = binding.editSnInput.text?.toString()
    // A null or empty serial only shows an error toast and sends no request.
    if (sn.isNullOrEmpty()) {
      ToastUtils.showErrorToastRes(StringIds.plz_input_sn)
      return@setOnClickListener
    }
    execute(lifecycleScope, {
      // The uid comes from the session cache and is sent as null when no user is cached.
      val paramMap = hashMapOf<String, Any?>(
          "imei" to sn,
          "uid" to SessionCache.getUser()?.uid,
      )
      // The lookup below runs only after this bind call's await returns, so a failed bind stops
      // before the success toast and navigation.
      postRequest(
          "/userDetectionDevice/add",
          paramMap,
          false,
          false,
          CacheMode.ONLY_NETWORK
      ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
      
      ToastUtils.showSuccessToastRes(StringIds.bind_success)
      // The same map is reused, so the lookup sends imei, uid and deviceType 1 together.
      paramMap["deviceType"] = 1
      // If the network call fails, this lookup may be answered from cache.
      val device = getRequest(
          "/userDetectionDevice/getByUid",
          paramMap,
          false,
          false,
          CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
      ).toAwait(ResultParsers.wrapResultBodyDataParser<DetectDevice>(typeOf<DetectDevice>().javaType))
          .await()
      
      val args = bundleOf(
          "arg1" to device,
      )
      // The four animations are, in order, enter, exit, pop enter and pop exit.
      requireActivity().supportFragmentManager.commit {
        setCustomAnimations(
            AnimRes.slide_in,
            AnimRes.fade_out,
            AnimRes.fade_in,
            AnimRes.slide_out
        )
        replace(
            containerId(),
            BioDeviceFragment::class.java,
            args
        )
        // When hosted in WebViewXActivity, this fragment's lifecycle is capped at STARTED within
        // the same transaction.
        if (requireActivity() is WebViewXActivity){
          setMaxLifecycle(this@ImeiInputFragment,Lifecycle.State.STARTED)
        }
      }
      
    }, null, onRequest = {
      showStatus(StringIds.operating)
    }, onEnd = {
      restoreUi()
    })
  }
}

override fun initTitle() {
  setTitle(StringIds.device)
}


}
