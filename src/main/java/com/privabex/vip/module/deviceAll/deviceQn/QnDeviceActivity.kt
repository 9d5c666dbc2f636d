/*
 * Activity hosting one container that shows either a device scan screen or a device detail screen.
 * Callers start it through the companion helpers, which put a DetectDevice under "arg1" or a
 * PlatformSupportDevice under "arg2". setupContent reads those extras lazily and adds the matching
 * fragment once, passing the chosen device on under "arg1".
 */
package com.privabex.vip.module.deviceAll.deviceQn

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.tools.ResourceUtils
import app.binding.ActivityContainerBinding
import app.res.ColorRes

class QnDeviceActivity : CommonActivity<ActivityContainerBinding>() {
    /**
     * Null when the activity was started with startWithPlatformDevice, since that helper puts
     * nothing under "arg1".
     */
    private val detectDevice: DetectDevice? by lazy {
        intent.getParcelableExtra("arg1")
    }

    private val platformDevice: PlatformSupportDevice? by lazy {
        intent.getParcelableExtra("arg2")
    }

    override fun setupContent() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)

        // Returns early when the container already holds a fragment, as after recreation when the
        // fragment manager restores it, so no second copy is stacked on top.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.commit {
            // A missing detect device or one with a null or empty imei leads to scanning with the
            // platform device. For example, startWithPlatformDevice leaves "arg1" empty, so the
            // scan screen is chosen.
            if (detectDevice?.imei.isNullOrEmpty()) {
                val args = bundleOf("arg1" to platformDevice)
                add(binding.fragmentContainer.id, QnDeviceScanFragment::class.java, args)
            } else {
                val args = bundleOf("arg1" to detectDevice)
                add(binding.fragmentContainer.id, DeviceDetailFragment::class.java, args)
            }
        }
    }

    override fun createBinding(): ActivityContainerBinding =
        ActivityContainerBinding.inflate(LayoutInflater.from(this))

    companion object {
        fun startWithDetectDevice(context: Context, detectDevice: DetectDevice?) {
            context.startActivity(Intent(context, QnDeviceActivity::class.java).apply {
                putExtra("arg1", detectDevice)
            })
        }

        fun startWithPlatformDevice(context: Context, platformDevice: PlatformSupportDevice?) {
            context.startActivity(Intent(context, QnDeviceActivity::class.java).apply {
                putExtra("arg2", platformDevice)
            })
        }
    }
}
