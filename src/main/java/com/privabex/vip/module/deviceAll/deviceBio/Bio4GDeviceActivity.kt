/*
 * Shows one fragment for a device passed in the intent: the serial-number screen when the device
 * has no IMEI, otherwise the bio screen. start() stores the optional device under "arg1",
 * detectDevice reads it back, and initView adds the matching fragment to the container.
 */
package com.privabex.vip.module.deviceAll.deviceBio

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.binding.ActivityContainerBinding
import app.res.ColorRes
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.tools.ResourceUtils

class Bio4GDeviceActivity : CommonActivity<ActivityContainerBinding>() {
    companion object {
        fun start(context: Context, device: DetectDevice? = null) {
            context.startActivity(
                Intent(
                    context,
                    Bio4GDeviceActivity::class.java
                ).apply { putExtra("arg1", device) })
        }
    }

    /**
     * Reads the extra once, on first access after the activity has its intent, and caches it; the
     * value is null if start was called without a device.
     */
    private val detectDeviceLazy by lazy {
        intent.getParcelableExtra<DetectDevice>("arg1")
    }
    val detectDevice: DetectDevice?
        get() = detectDeviceLazy

    override fun inflateBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)
        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a duplicate.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.commit {
            // Without an IMEI the serial number has to be entered first
            if (detectDevice?.imei.isNullOrEmpty()) {
                add(binding.fragmentContainer.id, DeviceSnFragment::class.java, null)
            } else {
                add(
                    binding.fragmentContainer.id,
                    DeviceBioFragment::class.java,
                    bundleOf("arg1" to detectDevice)
                )
            }
        }
    }
}
