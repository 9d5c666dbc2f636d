/*
 * Dialog that loads the session user's basic info and shows the QR code image it contains. A close
 * button and a scan button both dismiss it, and the scan button first calls the optional
 * onScanListener.
 */
package com.privabex.vip.module.home

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.entity.UserBasicInfo
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.ToastUtils
import app.binding.DialogFragmentMineOrBinding
import http.ResultParsers
import rxhttp.toAwait
import java.util.Base64

class QrCodeFragment : BaseDialogFragment<DialogFragmentMineOrBinding>() {
    var onScanListener: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater) = DialogFragmentMineOrBinding.inflate(inflater)
    override fun onStart() {
        super.onStart()
        // Set in onStart, so back presses and outside taps cannot close the dialog; only the two
        // buttons do.
        isCancelable = false
    }

    override fun initListeners() {
        binding.closeImage.setOnClickListener {
            dismissDialog()
        }

        binding.scanButton.setOnClickListener {
            onScanListener?.invoke()
            dismissDialog()
        }
    }

    override fun loadQrCode() {
        launchX(lifecycleScope) {

            val user = SessionCache.user

            // If the network request fails, the cache mode falls back to a cached response for
            // this uid.
            val userInfo =
                getRequest(
                    "/user/info/getBasic", mapOf(
                        "uid" to user?.uid,
                    ), false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultParsers.wrapResultBodyDataParser<UserBasicInfo>(UserBasicInfo::class.java))
                    .await()

            // Keeps the second comma-separated segment, e.g. "head,body" gives "body"; a missing
            // code or one with no comma gives "" and leads to the error toast.
            val qrCode = userInfo.qrCode?.split(",")?.getOrNull(1) ?: ""
            if (qrCode.isEmpty()) {
                ToastUtils.showErrorToastText("未发现二维码内容")
                return@launchX
            }
            // The segment is treated as Base64; the decoded bytes are turned into a bitmap and
            // shown.
            val bytes = Base64.getDecoder().decode(qrCode)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // 显示二维码图片
            binding.qrcodeImage.setImageBitmap(bitmap)
        }

    }
}
