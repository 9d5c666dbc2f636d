/*
 * Dialog for a failed upload. Callers set message before showing it, refreshMessage copies the
 * message into the reason text, and the retry button runs onRetry before dismissing.
 */
package com.privabex.vip.module.tongue

import android.view.LayoutInflater
import app.binding.TongueFailTipDialogBinding
import com.privabex.vip.common.BaseDialogFragment

class UploadErrorDialog : BaseDialogFragment<TongueFailTipDialogBinding>() {

    var message: String = ""

    /**
     * When this is left null, the retry button only closes the dialog.
     */
    var onRetry: (() -> Unit)? = null

    override fun refreshMessage() {
        binding.reasonText.text = message
    }

    override fun createBinding(inflater: LayoutInflater): TongueFailTipDialogBinding {
        return TongueFailTipDialogBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.closeImage.setOnClickListener { dismiss() }
        binding.reRecButton.setOnClickListener {
            onRetry?.invoke()
            dismiss()
        }
    }
}
