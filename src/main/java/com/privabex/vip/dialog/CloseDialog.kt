package com.privabex.vip.dialog

import android.view.LayoutInflater
import app.binding.ReportIdentifyTipBinding
import com.privabex.vip.common.BaseDialogFragment

class CloseDialog : BaseDialogFragment<ReportIdentifyTipBinding>() {
	override fun createBinding(inflater: LayoutInflater) = ReportIdentifyTipBinding.inflate(inflater)

	override fun initListeners() {
		// Tapping close only calls dismiss(); nothing is passed back to a caller.
		binding.close.setOnClickListener {
			dismiss()
		}
	}

}
