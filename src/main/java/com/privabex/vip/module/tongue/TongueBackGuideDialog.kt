package com.privabex.vip.module.tongue

import android.view.LayoutInflater
import databinding.TongueSampleDialogBinding
import com.privabex.vip.common.BaseDialogFragment

/**
 * Shown from the help button once the front photo exists and the back photo is still missing.
 */
class TongueBackGuideDialog : BaseDialogFragment<TongueSampleDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater): TongueSampleDialogBinding {
        return TongueSampleDialogBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.close.setOnClickListener { dismiss() }
        binding.start.setOnClickListener { dismiss() }
    }
}
