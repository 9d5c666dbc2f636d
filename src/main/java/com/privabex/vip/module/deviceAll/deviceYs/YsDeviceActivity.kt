/*
 * Hosts the device screens in one container and picks the first screen from the DetectDevice
 * passed under "arg1". If that device has no imei, or no device was passed, the manual entry page
 * opens. Otherwise the detail page opens and receives the device.
 */
package com.privabex.vip.module.deviceAll.deviceYs

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import app.binding.ActivityContainerBinding
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.tools.ResourceUtils
import app.res.ColorRes

class YsDeviceActivity : CommonActivity<ActivityContainerBinding>() {
    /**
     * Reading is deferred until first use, when the intent is available. The value is null when
     * the extra is absent.
     */
    private val deviceLazy = lazy {
        intent.getParcelableExtra<DetectDevice>("arg1")
    }

    override fun setupFragment() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)

        val container = binding.fragmentContainer

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a duplicate.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        val ft = supportFragmentManager.beginTransaction()
        if (getDevice()?.imei.isNullOrEmpty()) {
            ft.add(container.id, ScanInputFragment::class.java, null)
        } else {
            ft.add(container.id, DeviceDetailFragment::class.java, bundleOf("arg1" to getDevice()))
        }
        ft.commit()
    }

    fun getDevice(): DetectDevice? = deviceLazy.value

    override fun inflateBinding() = ActivityContainerBinding.inflate(LayoutInflater.from(this))

    companion object
}
