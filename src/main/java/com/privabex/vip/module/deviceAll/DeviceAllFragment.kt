/*
 * Shows the platform's devices in two lists, Huawei wearables and everything else, and sends a tap
 * on a device row to that device's pairing screen. loadDevices reads bound devices from
 * DeviceCache, splits them by product into the two lists, then refreshes the cache. Tap handlers
 * check DeviceCache.platformSupportDevices and fetch it first if it is empty. If a matching
 * product already has state 1, they show an error toast instead of opening a screen.
 * bindClickListeners and loadDevices both use the adapters that setupDeviceLists creates, so the
 * lists have to be set up first.
 */
package com.privabex.vip.module.deviceAll

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.DeviceProduct
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.module.deviceAll.deviceBio.Bio4GDeviceActivity
import com.privabex.vip.module.deviceAll.deviceHw.HwDeviceActivity
import com.privabex.vip.module.deviceAll.deviceQn.QnDeviceActivity
import com.privabex.vip.module.deviceAll.deviceVc.Vc4GDeviceActivity
import com.privabex.vip.network.execute
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import app.binding.CaptionTextBinding
import app.binding.DeviceIconItemBinding
import app.binding.DeviceSelectBinding
import image.glide.ImageLoader
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds

class DeviceAllFragment : BaseBindingFragment<DeviceSelectBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DeviceSelectBinding {
        return DeviceSelectBinding.inflate(inflater, container, false)
    }

    override fun bindClickListeners() {
        binding.rvMedDevice.bindingAdapter.onClick(ViewIds.deviceSelectLayout) {
            lifecycleScope.launchX {
                // The list is fetched on the first tap so the bound check below has data. If it is
                // still empty after fetching, every device counts as unbound.
                if (DeviceCache.platformSupportDevices.isEmpty()) {
                    DeviceCache.fetchPlatformSupportDevices()
                }
                val device = getModel<PlatformSupportDevice>()
                // Only state 1 counts as bound, and matching is by product alone. Any bound device
                // of the same product blocks the tapped row.
                val boundDevice = DeviceCache.platformSupportDevices
                    .firstOrNull { it.product == device.product && it.state == 1 }
                if (boundDevice != null) {
                    ToastUtils.showErrorToastText("\u60a8\u5df2\u7ecf\u7ed1\u5b9a\u4e86${device.deviceName}")
                    return@launchX
                }
                // Only three products have a pairing screen, and other products get an error
                // toast. QN is the only screen that is given the tapped model.
                if (device.product == DeviceProduct.VC_4G_BS.product) {
                    Vc4GDeviceActivity.start(requireContext())
                } else if (device.product == DeviceProduct.BIO_4G_BP.product) {
                    Bio4GDeviceActivity.start(requireContext())
                } else if (device.product == DeviceProduct.QN.product) {
                    QnDeviceActivity.startWithPlatformDevice(requireContext(), device)
                } else {
                    ToastUtils.showErrorToastText("\u8bbe\u5907\u6682\u672a\u63a5\u5165")
                }
            }
        }

        binding.rvHwDevice.bindingAdapter.onClick(ViewIds.deviceSelectLayout) {
            lifecycleScope.launchX {
                if (DeviceCache.platformSupportDevices.isEmpty()) {
                    DeviceCache.fetchPlatformSupportDevices()
                }
                // Any bound Huawei product blocks every row in this list, whichever row was
                // tapped. The toast names the bound device, not the tapped one.
                val boundDevice = DeviceCache.platformSupportDevices
                    .firstOrNull { it.product == DeviceProduct.HUAWEI.product && it.state == 1 }
                if (boundDevice == null) {
                    HwDeviceActivity.start(requireContext(), getModel<PlatformSupportDevice>())
                } else {
                    ToastUtils.showErrorToastText("\u60a8\u5df2\u7ecf\u7ed1\u5b9a\u4e86${boundDevice.deviceName}")
                }
            }
        }
    }

    override fun loadDevices() {
        lifecycleScope.execute({
            // The cached list is used when it is non-empty. An empty cache causes a network fetch
            // before anything is shown.
            var devices = DeviceCache.getBoundDevices()
            if (devices.isEmpty()) {
                devices = DeviceCache.fetchBoundDevices()
            }
            val medDevices = arrayListOf<PlatformSupportDevice>()
            val hwDevices = arrayListOf<PlatformSupportDevice>()
            // Rows are sorted by product: HUAWEI goes to rvHwDevice, and every other product,
            // including unknown ones, goes to rvMedDevice.
            devices.forEach {
                if (it.product == DeviceProduct.HUAWEI.product) {
                    hwDevices.add(it)
                } else {
                    medDevices.add(it)
                }
            }
            // Assigning models replaces only the device rows. The header added in setupDeviceLists
            // is kept separately by the adapter.
            binding.rvMedDevice.models = medDevices
            binding.rvHwDevice.models = hwDevices
            // Refresh the cached list after it has been shown
            DeviceCache.fetchBoundDevices()
        }, null, { showLoading(StringIds.loading) }, { hideLoading() })
    }

    fun setupDeviceLists() {
        binding.rvMedDevice.setup {
            // String models are the section title and PlatformSupportDevice models are device
            // rows. A model of any other type has no registered layout.
            addType<String>(LayoutIds.item_rv_width_title)
            addType<PlatformSupportDevice>(LayoutIds.item_rv_device_select)
            // Title rows bind as CaptionTextBinding, device rows as DeviceIconItemBinding
            onBind {
                getBindingOrNull<CaptionTextBinding>()?.apply {
                    // The title is read as CharSequence, which the String header added below
                    // satisfies.
                    secondaryTextView.text = getModel<CharSequence>()
                }
                getBindingOrNull<DeviceIconItemBinding>()?.apply {
                    val deviceValue = getModel<PlatformSupportDevice>()
                    ImageLoader.requestManager(requireContext())
                        .load(deviceValue.iconPath)
                        .into(icon)
                    deviceName.text = deviceValue.deviceName
                }
            }
            // The header is a String, so it is bound through the title layout registered above.
            addHeader(ResourceUtils.getString(StringIds.medical_instruments))
        }

        // This uses the same type registration and binding as the medical list, and only the
        // header text differs.
        binding.rvHwDevice.setup {
            addType<String>(LayoutIds.item_rv_width_title)
            addType<PlatformSupportDevice>(LayoutIds.item_rv_device_select)
            onBind {
                getBindingOrNull<CaptionTextBinding>()?.apply {
                    secondaryTextView.text = getModel<CharSequence>()
                }
                getBindingOrNull<DeviceIconItemBinding>()?.apply {
                    val deviceValue = getModel<PlatformSupportDevice>()
                    ImageLoader.requestManager(requireContext())
                        .load(deviceValue.iconPath)
                        .into(icon)
                    deviceName.text = deviceValue.deviceName
                }
            }
            addHeader(ResourceUtils.getString(StringIds.huawei_wear))
        }
    }

    override fun initViews() {
        setTitle(StringIds.device)
        setupDeviceLists()
    }
}
