/*
 * A frame that inflates a battery icon layout into itself and shows a charge level from 0 to 100
 * on its progress bar.
 */
package com.privabex.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.BatteryIconBinding

class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: BatteryIconBinding by lazy {
        BatteryIconBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        // Starts full until setBattery is called. This first access to binding also performs the
        // lazy inflation.
        binding.batteryProgress.setProgress(100)
    }

    fun setBattery(battery: Int, amplitude: Int = 100) {
        // Clamps to 0..100, so -5 shows 0 and 120 shows 100.
        val v = when {
            battery < 0 -> 0
            battery > 100 -> 100
            else -> battery
        }
        binding.batteryProgress.setProgress(v)
    }
}
