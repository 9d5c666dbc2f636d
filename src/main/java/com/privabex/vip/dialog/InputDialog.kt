/*
 * Single-line text input dialog. The caller sets the title, initial text, an EditText
 * configuration block and the callbacks before showing it, and bindData applies them. Confirm
 * refuses empty text with a toast and keeps the dialog open. Otherwise it passes the text to
 * onConfirm and dismisses.
 */
package com.privabex.vip.dialog

import android.view.LayoutInflater
import android.widget.EditText
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.tools.ToastUtils
import app.binding.DialogInputBinding
import app.res.StringIds

class InputDialog : BaseDialogFragment<DialogInputBinding>() {
    var title: String = ""
    var initialInput: String = ""
    var onInputConfigure: EditText.() -> Unit = {}
    var onCancel: () -> Unit = {}
    var onConfirm: (String) -> Unit = {}

    // The properties above under the setter names callers use.
    @JvmName("title") fun setTitle(title: String) { this.title = title }
    @JvmName("initialInput") fun setInitialInput(input: String) { initialInput = input }
    @JvmName("onInputConfigure") fun setOnInputConfigure(configure: (EditText) -> Unit) { onInputConfigure = configure }
    @JvmName("onConfirm") fun setOnConfirm(listener: (String) -> Unit) { onConfirm = listener }

    override fun bindData() {
        // An empty initialInput leaves whatever text the layout already holds.
        if (initialInput.isNotEmpty()) {
            binding.editInput.setText(initialInput)
        }
        binding.title.text = title
        // Runs after the text is set, so the block can change what was just applied, such as input
        // type or selection.
        onInputConfigure(binding.editInput)
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogInputBinding {
        return DialogInputBinding.inflate(inflater)
    }

    override fun bindListeners() {
        binding.cancel.setOnClickListener {
            onCancel()
            dismiss()
        }
        binding.confirm.setOnClickListener {
            // Only null or zero-length text is refused, so text made only of spaces is accepted.
            if (binding.editInput.text.isNullOrEmpty()) {
                ToastUtils.showErrorToastRes(StringIds.hint_plz_input)
            } else {
                onConfirm(binding.editInput.text.toString())
                dismiss()
            }
        }
    }
}
