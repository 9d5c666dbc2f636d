/*
 * Dialog that guides the tongue-back photo: it inflates its own layout and, once shown, closes on
 * either the close image or the start button, holding no state of its own.
 */
package com.privabex.vip.module.tongue

import android.view.LayoutInflater
import app.binding.TongueBackTipDialogBinding as TongueSampleDialogBinding
import com.privabex.vip.common.BaseDialogFragment

class TongueBackGuideDialog : BaseDialogFragment<TongueSampleDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater): TongueSampleDialogBinding {
        return TongueSampleDialogBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.closeImage.setOnClickListener { dismiss() }
        binding.startButton.setOnClickListener { dismiss() }
    }
}
