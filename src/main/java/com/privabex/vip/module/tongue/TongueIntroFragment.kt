/*
 * Shows a tip dialog whose close icon and start button both just dismiss it; the dialog has no
 * other behaviour.
 */
package com.privabex.vip.module.tongue

import android.view.LayoutInflater
import app.binding.TongueFrontTipDialogBinding
import com.privabex.vip.common.BaseDialogFragment

class TongueIntroFragment: BaseDialogFragment<TongueFrontTipDialogBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): TongueFrontTipDialogBinding {
        return TongueFrontTipDialogBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.closeImage.setOnClickListener {
            dismiss()
        }

        binding.startButton.setOnClickListener {
            dismiss()
        }
    }
}
