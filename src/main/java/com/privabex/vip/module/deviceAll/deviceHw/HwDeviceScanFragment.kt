/*
 * Lists nearby Bluetooth LE devices that match the chosen device model and connects to the one the
 * user confirms. Scan results arrive through the LiveData from HuaweiBleManager, and each new
 * address is added to scanResults. The list view set up in setupScanList shows that same list.
 * startScan empties the list, shows the scanning layout for nine seconds and then shows the
 * results. Tapping an item opens a dialog whose setOnCancel callback connects, saves the device,
 * and replaces this page with DeviceHwFragment.
 */
package com.privabex.vip.module.deviceAll.deviceHw

import android.annotation.SuppressLint
import android.bluetooth.le.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.bleDevice.huawei.HuaweiBleManager
import com.privabex.vip.common.BaseBindingFragment
import app.binding.HwDeviceScanBinding
import app.binding.ConnectItemBinding as ItemRvHwScanResultBinding
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.dialog.BluetoothEnableDialog
import com.privabex.vip.entity.HwConnectDevice
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.network.execute
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import com.privabex.vip.module.deviceAll.deviceHw.DeviceHwFragment
import kotlinx.coroutines.delay

@SuppressLint("MissingPermission")
class HwDeviceScanFragment : BaseBindingFragment<HwDeviceScanBinding>() {

    /**
     * Read from the "arg1" argument; when it is absent, name filtering is skipped and the bundle
     * passed on holds null.
     */
    private val device by lazy { arguments?.getParcelable<PlatformSupportDevice>("arg1") }

    /**
     * The same list object is assigned as the adapter's models, so in-place adds and clears must
     * be followed by a notify call to keep rows in sync.
     */
    private val scanResults = mutableListOf<ScanResult>()

    /**
     * One full linear turn around the image centre each 1000 ms, repeated without end.
     */
    private val scanAnimation by lazy {
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        return@lazy animation
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = HwDeviceScanBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.reScan.setOnClickListener {
            startScan()
        }

        HuaweiBleManager.scanResultsLiveData()
            .observe(this) {
                // Emissions whose second value is null carry no result and are dropped.
                val hwScanResult = it.second ?: return@observe
                val scanName = hwScanResult.device.name
                // The match ignores case, so a model name "Watch" accepts "HUAWEI WATCH GT"; a
                // result with a null name is dropped while a model name is set.
                val deviceName = device?.deviceName
                // Only keep results whose name matches the selected device model
                if (deviceName != null && scanName?.contains(deviceName, true) != true)
                    return@observe
                // A device reports many advertisements, so duplicates are detected by MAC address
                // and only the first one is kept.
                val find = scanResults.find { f -> f.device.address == hwScanResult.device.address }
                if (find != null) return@observe
                // Newest results go to index 0, with a single-item notify and a scroll so the new
                // row stays visible.
                scanResults.add(0, hwScanResult)
                binding.rvScan.bindingAdapter.notifyItemInserted(0)
                binding.rvScan.scrollToPosition(0)
            }

        binding.rvScan.bindingAdapter.onClick(R.id.hwDeviceLayout) {
            val scanResult = getModel<ScanResult>()
            val deviceStatusAlertDialog = AlertDialog()
            deviceStatusAlertDialog.setTitle(ResourceUtils.getString(R.string.alert_tip_title))
            deviceStatusAlertDialog.setMessage("确认连接${scanResult.device.name}吗？")
            deviceStatusAlertDialog.setOnCancel {
                lifecycleScope.execute({
                    val connected = HuaweiBleManager.connect(scanResult.device.address)
                    // The pair's first value 0 means success; otherwise its second value is the
                    // error text shown to the user.
                    if (connected.first != 0) {
                        ToastUtils.showErrorToastText(connected.second)
                        return@execute
                    }
                    ToastUtils.showSuccessToastRes(R.string.bind_success)
                    DeviceCache.refresh()
                    // On success the second value is JSON; its serial fills both deviceSn and
                    // deviceSn1 of the copied model.
                    val hwConnnectDevice = JsonUtils.gson()
                        .fromJson(connected.second, HwConnectDevice::class.java)
                    val copy = device?.copy(
                        deviceSn = hwConnnectDevice.deviceSn,
                        deviceSn1 = hwConnnectDevice.deviceSn,
                        deviceMac = hwConnnectDevice.deviceMac,
                        deviceName = hwConnnectDevice.deviceName,
                    )
                    // The key "arg1" matches the one this fragment reads, so the next page gets
                    // the connected device the same way.
                    val bundle = bundleOf("arg1" to copy)
                    val containerId = containerId()
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
                        replace(containerId, DeviceHwFragment::class.java, bundle)
                        // Inside the web container this page stays below the next one, so only pause it
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HwDeviceScanFragment, Lifecycle.State.STARTED)
                        }
                    }
                }, null, {
                    // Shows a connecting message while the connect call runs.
                    showMessage(R.string.connect_ing)
                }) {
                    // The trailing block passed to execute restores the scan layouts through
                    // resetScanUi.
                    resetScanUi()
                }
            }
            deviceStatusAlertDialog.show(parentFragmentManager, null)
        }

    }

    override fun startScan() {
        binding.scanLayout.visibility = View.VISIBLE
        binding.scanResultLayout.visibility = View.GONE

        scanResults.clear()
        // A full refresh is used because clear removed every row at once.
        binding.rvScan.adapter?.notifyDataSetChanged()

        // Scanning starts only in the second callback; the first one refreshes the view model.
        BluetoothEnableDialog.show(parentFragmentManager, {
            viewModel().refresh()
        }) {
            lifecycleScope.launchX {
                HuaweiBleManager.startScan()
                // The results appear after a fixed 9000 ms, however many devices were found by
                // then.
                delay(9000)
                binding.scanLayout.visibility = View.GONE
                binding.scanResultLayout.visibility = View.VISIBLE
            }
        }
    }


    override fun setupScanList() {
        setTitle(R.string.device)
        // The spinning animation is attached here, and it runs while scanLayout is visible.
        binding.scanImg.setAnimation(scanAnimation)

        binding.rvScan.setup {
            addType<ScanResult>(R.layout.item_rv_hw_scan_result)
            onBind {
                val model = getModel<ScanResult>()
                val binding = getBinding<ItemRvHwScanResultBinding>()
                // Every row uses the selected model's icon, with the default image shown until it
                // loads or when iconPath is null.
                binding.nameText.setText(model.device.name)
                ImageLoader.requestBuilder(requireContext())
                    .load(device?.iconPath)
                    .placeholder(R.drawable.img_device_hw0).into(binding.iconImage)
            }
        }.models = scanResults


    }

}
