/*
 * Dialog that guides the face photo: it inflates its own layout and dismisses itself from either
 * the close image or the start button.
 */
package com.privabex.vip.module.tongue

import android.view.LayoutInflater
import app.binding.FaceTipDialogBinding
import com.privabex.vip.common.BaseDialogFragment

class TongueFaceGuideDialog : BaseDialogFragment<FaceTipDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater): FaceTipDialogBinding {
        return FaceTipDialogBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.closeImage.setOnClickListener { dismiss() }
        binding.startButton.setOnClickListener { dismiss() }
    }
}
