/*
 * Shows an agreement dialog that cannot be closed by back press or an outside tap, and records the
 * user's choice in SettingsStore. The companion show stores the message and callbacks, then lets
 * the optional config lambda change them before showing. initView puts the message into the
 * binding and turns off isCancelable. Each button handler stores an agreed flag, invokes a
 * callback and dismisses.
 */
package com.privabex.vip.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.AgreeDialogBinding
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.mmkv.SettingsStore
import com.privabex.vip.tools.LifecycleHelper

class ConfirmDialog : BaseDialogFragment<AgreeDialogBinding>() {

    private var title: String? = null
    private var message: String? = null
    private var showCancel: Boolean = true
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            content: String,
            config: ((ConfirmDialog) -> Unit)? = null,
            onCancel: (() -> Unit)? = null,
            onConfirm: (() -> Unit)? = null
        ) {
            with(ConfirmDialog()) {
                setTitle(title)
                setMessage(content)
                setOnCancel(onCancel)
                setOnCancel(onCancel)
                setOnConfirm(onConfirm)
                // config runs after the fixed setters, so it can replace the message or callbacks
                // passed as arguments.
                config?.invoke(this)
                show(fragmentManager, null)
            }
        }
    }

    override fun inflate(inflater: LayoutInflater): AgreeDialogBinding {
        return AgreeDialogBinding.inflate(inflater)
    }

    override fun initView() {
        binding.contentText.text = message.orEmpty()
        binding.cancelButton.visibility = if (showCancel) View.VISIBLE else View.GONE
        this.isCancelable = false
    }

    override fun initListener() {
        // The cancel button calls onConfirmClick and the confirm button calls onCancelClick.
        binding.cancelButton.setOnClickListener { onConfirmClick(it) }
        binding.confirmButton.setOnClickListener { onCancelClick(it) }
    }

    /**
     * Stores agreed as false and calls LifecycleHelper's exitApp. It then invokes onConfirm if one
     * was set, and dismisses.
     */
    private fun onConfirmClick(view: View) {
        SettingsStore.setAgreed(false)
        LifecycleHelper.getInstance().exitApp()
        onConfirm?.invoke()
        dismiss()
    }


    /**
     * Stores agreed as true before invoking onCancel, so the callback runs after the choice is
     * saved.
     */
    private fun onCancelClick(view: View) {
        SettingsStore.setAgreed(true)
        onCancel?.invoke()
        dismiss()
    }

    fun setTitle(title: String?) {
        this.title = title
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
}
