package com.privabex.vip.dialog

import android.view.LayoutInflater
import app.binding.DialogTextSizeBinding
import app.res.StringIds
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.mmkv.SettingsStore

/**
 * The text size of the app's screens: a slider over three sizes (normal, big, bigger). The size chosen is
 * kept (SettingsStore) and the open screens are drawn again in it; CommonActivity applies it to each screen.
 */
class TextSizeDialog : BaseDialogFragment<DialogTextSizeBinding>() {
    companion object {
        private val SCALES = floatArrayOf(1f, 1.15f, 1.3f)

        /** The font scale of a text size level. */
        fun scale(level: Int) = SCALES[level.coerceIn(SCALES.indices)]
    }

    override fun inflateBinding(inflater: LayoutInflater) = DialogTextSizeBinding.inflate(inflater)

    override fun initView() {
        val names = intArrayOf(StringIds.normal, StringIds.big, StringIds.big_more)
        binding.slider.setLabelFormatter { getString(names[it.toInt()]) }
        binding.slider.value = SettingsStore.getTextSize().coerceIn(SCALES.indices).toFloat()
    }

    override fun initListener() {
        binding.slider.addOnChangeListener { _, value, _ ->
            SettingsStore.setTextSize(value.toInt())
            ActivityStack.getInstance().activities.toList().forEach { it.recreate() }
        }
    }
}
