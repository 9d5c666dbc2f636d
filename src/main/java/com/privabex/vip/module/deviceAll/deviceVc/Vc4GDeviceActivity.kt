/*
 * Hosts the 4G device screens and picks the first fragment from the device passed under "arg1".
 * With no device or an empty imei it shows the IMEI input screen; otherwise it shows the device
 * detail screen with that device.
 */
package com.privabex.vip.module.deviceAll.deviceVc

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import app.binding.ActivityContainerBinding
import app.res.ColorRes
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.tools.ResourceUtils

class Vc4GDeviceActivity : CommonActivity<ActivityContainerBinding>() {

    /**
     * Read once on first access; null when the activity was started without a device.
     */
    val device: DetectDevice? by lazy {
        intent.getParcelableExtra<DetectDevice>("arg1")
    }


    companion object Launcher {

        /**
         * Leaving device as null leads to the IMEI input screen.
         */
        fun start(context: Context, device: DetectDevice? = null) {
            val intent = Intent(context, Vc4GDeviceActivity::class.java)

            intent.putExtra("arg1", device)
            context.startActivity(intent)
        }
    }

    override fun initFragment() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)

        // After recreation the fragment manager has already restored a fragment, so adding again
        // would stack a duplicate.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.beginTransaction().apply {

            // Without an IMEI the user has to bind one first
            if (device?.imei.isNullOrEmpty()) {
                add(
                    binding.fragmentContainer.id,
                    ImeiInputFragment::class.java,
                    null
                )
            } else {
                // The detail screen receives the same device under "arg1".
                add(
                    binding.fragmentContainer.id,
                    DeviceDetailFragment::class.java,
                    bundleOf("arg1" to device)
                )
            }
            commit()
        }
    }

    override fun inflateBinding() = ActivityContainerBinding.inflate(LayoutInflater.from(this))
}
