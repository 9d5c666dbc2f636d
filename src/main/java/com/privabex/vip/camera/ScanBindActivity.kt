/*
 * Scans a device code, resolves its text to a device model and then to a platform product over the
 * network, and registers it for the current user before opening that product's device screen.
 * handleResult runs this flow inside lifecycleScope.execute. It passes lambdas that show the error
 * in a retry dialog, show the operating status and reset the scanner. The product value chooses
 * bindBio4GDevice or bindVc4GDevice; these differ only in deviceType and the activity they open.
 * The manual button skips scanning and returns RESULT_OK with "bindManual" to the caller.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.privabex.vip.camera

import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityDeviceCodeScanBinding
import app.res.StringIds
import rxhttp.wrapper.cahce.CacheMode
import http.ResultParsers
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.entity.DeviceModelInfo
import com.privabex.vip.entity.DeviceProduct
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.deviceAll.deviceBio.Bio4GDeviceActivity
import com.privabex.vip.module.deviceAll.deviceVc.Vc4GDeviceActivity
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getErrorMsg
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait

class ScanBindActivity : AbsScanActivity<ActivityDeviceCodeScanBinding>() {
    override fun setupButtons() {
        
        // The caller tells manual binding apart by the "arg1" extra holding "bindManual"; no scan
        // result is returned on this path.
        binding.bind.setOnClickListener {
            setResult(RESULT_OK, Intent().apply {
                putExtra("arg1", "bindManual")
            })
            finish()
        }
    }
    
    override fun getBarcodeView(): DecoratedBarcodeView = binding.barcodeView
    
    override fun handleResult(result: BarcodeResult) {
        val content = result.text
        // Looks up the device model by the scanned code, then binds it according to its product
        lifecycleScope.execute({
            // Only the first model is used; an empty list shows the unsupported-code dialog and
            // returns from the execute block, so no alias lookup or binding request is made. This
            // lookup tries the network first and falls back to cached data if the request fails.
            val deviceMode = getRequest(
                "/device/getDeviceListByUuid", mapOf("uuid" to content),
                false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<DeviceModelInfo>(typeOf<DeviceModelInfo>().javaType))
                .await().firstOrNull() ?: let {
                showRetryDialog("不支持的二维码")
                return@execute
            }
            // The model's alias is resolved to a platform record whose product field alone decides
            // the binding path.
            val platform = getRequest(
                "/client/device/by/alias", mapOf(
                    "deviceAlias" to deviceMode.deviceAlias
                ),
                false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(
                ResultParsers.wrapResultBodyDataParser<PlatformSupportDevice>(
                    typeOf<PlatformSupportDevice>().javaType
                )
            ).await()
    
            // A code whose model exists but whose product matches neither entry still ends in the
            // unsupported-code dialog.
            when (platform.product) {
                DeviceProduct.BIO_4G_BP.product -> {
                    bindBio4GDevice(content)
                }

                DeviceProduct.VC_4G_BS.product -> {
                    bindVc4GDevice(content)
                }

                else -> showRetryDialog("不支持的二维码")
            }
        }, {
            showRetryDialog(it.getErrorMsg())
        }, { showStatus(StringIds.operating) }, { resetScan() })
    }
    
    /**
     * Sends the scanned text as the imei with deviceType 2 and the session user's uid, which is
     * null when no user is cached. The add call uses ONLY_NETWORK, so it is never answered from
     * cache. Its body is discarded. If it fails, await throws, and the lookup, toast and
     * navigation are skipped.
     */
    private suspend fun bindBio4GDevice(imei: String) {
        val params = hashMapOf<String, Any?>(
            "imei" to imei,
            "uid" to SessionCache.user?.uid,
            "deviceType" to 2
        )
        postRequest(
            "/userDetectionDevice/add", params,
            false, false, CacheMode.ONLY_NETWORK
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        // The same params map is reused, so the lookup also sends imei and deviceType along with
        // uid.
        val device =
            getRequest(
                "/userDetectionDevice/getByUid", params,
                false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(
                ResultParsers.wrapResultBodyDataParser<DetectDevice>(typeOf<DetectDevice>().javaType)
            ).await()
        ToastUtils.showSuccessToastRes(StringIds.bind_success)
        Bio4GDeviceActivity.start(this, device)
        // Finishing here removes the scanner from the back stack, so leaving the device screen
        // does not reopen it.
        finish()
    }
    
    /**
     * Same steps as bindBio4GDevice, but with deviceType 1 and ending in Vc4GDeviceActivity.
     */
    private suspend fun bindVc4GDevice(imei: String) {
        val params = hashMapOf<String, Any?>(
            "imei" to imei,
            "uid" to SessionCache.user?.uid,
            "deviceType" to 1
        )
        postRequest(
            "/userDetectionDevice/add", params,
            false, false, CacheMode.ONLY_NETWORK
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        val device =
            getRequest(
                "/userDetectionDevice/getByUid", params,
                false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(
                ResultParsers.wrapResultBodyDataParser<DetectDevice>(typeOf<DetectDevice>().javaType)
            ).await()
        ToastUtils.showSuccessToastRes(StringIds.bind_success)
        Vc4GDeviceActivity.start(this, device)
        finish()
    }
    
    override fun createBinding(): ActivityDeviceCodeScanBinding {
        return ActivityDeviceCodeScanBinding.inflate(LayoutInflater.from(this))
    }
    
    private fun showRetryDialog(message: String) {
        AlertDialog::class.java.getDeclaredConstructor().newInstance().apply {
            setTitle(ResourceUtils.getString(StringIds.alert_tip_title))
            setMessage(message)
            // The dialog cannot be dismissed by back or an outside touch, so one of its two
            // buttons must be chosen.
            isCancelable = false
            setConfirmText("重试")
            setCancelText("退出")
            setOnCancel {
                getBarcodeView().resume()
            }
            setOnConfirm { finish() }
        }.show(supportFragmentManager, null)
    }

    companion object
}
