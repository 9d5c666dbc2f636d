/*
 * Shows a configurable alert dialog built on BaseDialogFragment. Callers use the companion show,
 * whose receiver lambda calls the setters to fill the private fields before the fragment is shown.
 * initView later copies those fields into the inflated binding. initListener wires the two buttons
 * to handlers that run a stored callback and then dismiss. The setters only store values, so they
 * take effect only when called before initView runs.
 */
package com.privabex.vip.dialog

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.AlertDialogBinding
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.tools.gone

class AlertDialog : BaseDialogFragment<AlertDialogBinding>() {

    private var title: String? = null
    private var message: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var showCancel: Boolean = true

    companion object {
        /**
         * config may be null; the dialog is then shown with an empty title view and the layout's
         * own button labels.
         */
        fun show(fragmentManager: FragmentManager, config: (AlertDialog.() -> Unit)?) {
            with(AlertDialog()) {
                config?.invoke(this)
                show(fragmentManager, null)
            }
        }
    }

    override fun inflate(inflater: LayoutInflater): AlertDialogBinding {
        return AlertDialogBinding.inflate(inflater)
    }

    override fun initView() {
        binding.alertTitle.text = title.orEmpty()
        binding.alertContent.text = message.orEmpty()
        // A null text keeps the layout's own label, while an empty string replaces it with blank
        // text.
        if (cancelText != null) {
            binding.cancel.text = cancelText
        }

        if (confirmText != null) {
            binding.confirm.text = confirmText
        }
        binding.cancel.visibility = if (showCancel) View.VISIBLE else View.GONE

        // Without a title, the message is shown in the title view instead
        if (title.isNullOrEmpty()) {
            // With a null title and message "Saved", the content view is hidden and "Saved"
            // appears in the title view, switched to Typeface.DEFAULT.
            binding.alertContent.gone()
            binding.alertTitle.text = message
            binding.alertTitle.typeface = Typeface.DEFAULT
        }
    }

    override fun initListener() {
        // The cancel view calls onConfirmClick and the confirm view calls onCancelClick, so
        // tapping cancel runs the onConfirm callback.
        binding.cancel.setOnClickListener { onConfirmClick(it) }
        binding.confirm.setOnClickListener { onCancelClick(it) }
    }

    /**
     * Invokes the callback if one was set, then dismisses; the view argument is not read.
     */
    private fun onConfirmClick(view: View) {
        onConfirm?.invoke()
        dismiss()
    }


    private fun onCancelClick(view: View) {
        onCancel?.invoke()
        dismiss()
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setCancelText(cancelText: String?) {
        this.cancelText = cancelText
    }

    fun setConfirmText(confirmText: String?) {
        this.confirmText = confirmText
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setOnCancel(onCancel: (() -> Unit)?) {
        this.onCancel = onCancel
    }

    fun setOnConfirm(onConfirm: (() -> Unit)?) {
        this.onConfirm = onConfirm
    }

    fun setShowCancel(showCancel: Boolean) {
        this.showCancel = showCancel
    }
}
