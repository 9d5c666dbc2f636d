/*
 * Shows a bottom-anchored ruler picker that returns one Float to a caller. Each launcher builds a
 * fresh dialog, sets its title, unit, note, display mode and two callbacks, then calls show().
 * Those fields are plain properties read later by bindData and initListeners: bindData copies the
 * text into the views, and initListeners wires the ruler and buttons before running rangeInit on
 * the ruler. onStart then sizes the window to the screen width and pins it to the bottom.
 */
package com.privabex.vip.dialog

import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import app.binding.RulerDialogBinding
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.view.RulerView
import app.res.StringIds

class RulerPickerDialog : BaseDialogFragment<RulerDialogBinding>() {

	companion object Launcher {
		fun showHeightPicker(fragmentManager: FragmentManager, initValue: Float, onResult: ((Float) -> Unit)?) {
			RulerPickerDialog().apply {
				title = ResourceUtils.getString(StringIds.height)
				unit = "cm"
				note = ""
				integerMode = false
				// initValue is captured here and reaches the ruler only when rangeInit runs in
				// initListeners.
				rangeInit = { it.setValue(90f, 220f, initValue, 0.1f, 10) }
				this@apply.onResult = onResult
			}.show(fragmentManager, null)
		}

		fun showWeightPicker(fragmentManager: FragmentManager, initValue: Float, onResult: ((Float) -> Unit)?) {
			RulerPickerDialog().apply {
				title = ResourceUtils.getString(StringIds.weight)
				unit = "kg"
				note = ""
				integerMode = false
				rangeInit = { it.setValue(30f, 120f, initValue, 0.1f, 10) }
				this@apply.onResult = onResult
			}.show(fragmentManager, null)
		}

		fun showLengthPicker(fragmentManager: FragmentManager, initValue: Float, onResult: ((Float) -> Unit)?) {
			RulerPickerDialog().apply {
				title = ResourceUtils.getString(StringIds.m62)
				unit = "cm"
				note = ""
				integerMode = false
				rangeInit = { it.setValue(30f, 300f, initValue, 0.1f, 10) }
				this@apply.onResult = onResult
			}.show(fragmentManager, null)
		}
	}

	var title = ""

	var unit = ""

	var note = ""

	var integerMode = false

	// Configures the ruler's range, start value and step once the view exists
	var rangeInit: ((RulerView) -> Unit)? = null

	var onResult: ((Float) -> Unit)? = null

	override fun createBinding(inflater: LayoutInflater): RulerDialogBinding {
		return RulerDialogBinding.inflate(inflater)
	}

	override fun bindData() {
		binding.title.text = title
		binding.rulerUnit.text = unit
		binding.tip.text = note
	}

	override fun initListeners() {
		binding.rulerView.setOnValueChangedListener {
			// In integer mode toInt() truncates, so 172.6 shows as "172".
			binding.rulerValue.text = if (integerMode) it.toInt().toString() else it.toString()
		}
		binding.cancel.setOnClickListener {
			dismiss()
		}
		binding.confirm.setOnClickListener {
			// Reports the ruler's value at confirm time; dismiss() still runs when onResult is null.
			onResult?.invoke(binding.rulerView.currentValue)
			dismiss()
		}
		// This runs after the value listener is registered, so any change the ruler reports during
		// setup also updates rulerValue.
		rangeInit?.invoke(binding.rulerView)
	}

	override fun onStart() {
		super.onStart()
		dialog?.window?.let { window ->
			window.setLayout(ActivityStack.Companion.getInstance().getScreenWidth(), window.attributes.height)
		}
		dialog?.window?.setGravity(Gravity.BOTTOM)
	}
}
