/*
 * Collects a marital choice plus free text and hands both to resultListener on confirm, dismissing
 * only when both are present; cancel dismisses without calling the listener.
 */
package com.privabex.vip.module.healthDoc

import android.view.LayoutInflater
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.tools.ToastUtils
import app.binding.DialogFragmentMaritalBinding
import app.res.StringIds

/**
 * 单选输入弹框, 第一个返回参数是选中项对应的类型值, 第二个为输入内容
 */
class RadioInputDialog : BaseDialogFragment<DialogFragmentMaritalBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): DialogFragmentMaritalBinding =
        DialogFragmentMaritalBinding.inflate(inflater)

    var resultListener: ((Int, CharSequence) -> Unit)? = null

    override fun bindListeners() {
        binding.confirmText.setOnClickListener {
            // checkedRadioButtonId is -1 when no radio is checked, which the >= 0 test rejects, as
            // it does empty text.
            val marriedType = binding.marryRadioGroup.checkedRadioButtonId
            val content = binding.fertilityContentInput.text.toString()
            if (marriedType >= 0 && content.isNotEmpty()) {
                // For example, married gives 1 and divorced gives 2; unmarried and any unmatched
                // id both leave 0.
                var typeRes = 0
                when (marriedType) {
                    binding.marriedRadio.id -> typeRes = 1
                    binding.unmarriedRadio.id -> typeRes = 0
                    binding.divorcedRadio.id -> typeRes = 2
                }
                // The listener is optional, so with none set, confirm still dismisses the dialog.
                resultListener?.invoke(typeRes, content)
                dismiss()
            } else {
                ToastUtils.toastError(StringIds.content_should_not_be_empty)
            }
        }
        binding.cancelText.setOnClickListener {
            dismiss()
        }
    }

}
