/*
 * Hosts one device fragment for the PlatformSupportDevice passed in the intent. start stores the
 * device under "arg1". getDevice reads it lazily from the intent, and showDeviceFragment passes it
 * on under the same key as the fragment's arguments. The device's IMEI and serial number decide
 * whether the scan page or the device page is shown.
 */
package com.privabex.vip.module.deviceAll.deviceHw

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.ActivityContainerBinding
import app.res.ColorRes
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.tools.ResourceUtils

class HwDeviceActivity : CommonActivity<ActivityContainerBinding>() {
    /**
     * Read from the intent on first use and then reused; it is null when the activity was started
     * without the extra.
     */
    private val deviceLazy: Lazy<PlatformSupportDevice?> = lazy {
        intent.getParcelableExtra("arg1")
    }

    override fun showDeviceFragment() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)
        val args = bundleOf("arg1" to getDevice())
        // A fragment already in the container, such as one restored after recreation, is kept, so
        // no second fragment is stacked on it.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        val fm: FragmentManager = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()

        // Neither IMEI nor SN known yet: the device still has to be scanned
        if (getDevice()?.imei.isNullOrEmpty() && getDevice()?.sn.isNullOrEmpty()) {
            fragmentTransaction.add(
                binding.fragmentContainer.id,
                HwDeviceScanFragment::class.java,
                args
            )
        } else {
            // Either identifier is enough to get here: a device with a serial number but an empty
            // IMEI opens this page.
            fragmentTransaction.add(
                binding.fragmentContainer.id,
                DeviceHwFragment::class.java,
                args,
            )
        }
        fragmentTransaction.commit()
    }

    fun getDevice(): PlatformSupportDevice? {
        return deviceLazy.value
    }

    override fun inflateBinding() = ActivityContainerBinding.inflate(LayoutInflater.from(this))

    companion object {
        fun start(context: Context, device: PlatformSupportDevice?) {
            val intent = Intent(context, HwDeviceActivity::class.java)
            intent.putExtra("arg1", device)
            context.startActivity(intent)
        }
    }


}
