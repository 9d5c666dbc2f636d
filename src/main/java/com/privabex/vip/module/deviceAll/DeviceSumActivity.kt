/*
 * Shows a DeviceBindFragment inside the shared container layout and tints the status bar with the
 * theme's primary color. The companion start method opens this screen with a plain Intent.
 */
package com.privabex.vip.module.deviceAll

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.binding.ActivityContainerBinding
import app.res.ColorRes
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.ResourceUtils

class DeviceSumActivity : CommonActivity<ActivityContainerBinding>() {

    override fun setContentView() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)
        // After recreation, the fragment manager restores the fragment already in the container,
        // so adding it again would stack a duplicate.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.commit {
            add<DeviceBindFragment>(binding.fragmentContainer.id)
        }
    }

    override fun createBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }

    companion object {
        fun start(context: Context) {
            // No extras are attached, so the screen takes no arguments.
            Intent(context, DeviceSumActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }
}
