/*
 * Scans for nearby QN Bluetooth devices through QnBleApi, lists each one once by MAC address, and
 * connects to the device the user confirms. startScan asks for Bluetooth permission, shows the
 * scanning layout, scans for eight seconds and then switches to the result list. Devices arrive
 * through the QnBleApi.foundDevice observer registered in setupListeners and are added to the top
 * of the RecyclerView. connectDevice stops the scan, registers the MAC with the server, connects,
 * then loads the user's detection device and opens the detail fragment with it. The scan is also
 * stopped when the view is destroyed.
 */
package com.privabex.vip.module.deviceAll.deviceQn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.res.AnimRes
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.qn.device.out.QNBleDevice
import com.privabex.vip.bleDevice.QnBleApi
import com.privabex.vip.common.BaseBindingFragment
import app.binding.DeviceScanBinding
import app.binding.DeviceItemBinding as ItemRvQnScanResultBinding
import com.privabex.vip.module.deviceAll.deviceQn.DeviceDetailFragment as QnDeviceDetailFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.PermissionUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import kotlinx.coroutines.delay
import http.ResultParsers
import rxhttp.toAwait
import rxhttp.wrapper.parse.Parser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class QnDeviceScanFragment : BaseBindingFragment<DeviceScanBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DeviceScanBinding {
        return DeviceScanBinding.inflate(inflater, container, false)
    }

    /**
     * Read from the "arg1" argument and may be null; it is used only for the icon path of every
     * list row, so a missing argument passes a null path to the image loader.
     */
    private val platformDevice: PlatformSupportDevice? by lazy { arguments?.getParcelable("arg1") }

    /**
     * Spins the scan image about its own centre, one full turn per 1000 ms, repeating until the
     * view stops it.
     */
    private val rotateAnimation: RotateAnimation by lazy {
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun connectDevice(device: QNBleDevice) {
        // The main block does the work; of the lambdas passed after it, one shows the connecting
        // status and the other calls resetState.
        lifecycleScope.execute({
            QnBleApi.stopScan()
            binding.scanLayout.visibility = View.GONE
            binding.scanResultLayout.visibility = View.VISIBLE

            val addParams = HashMap<String, Any?>()
            addParams["imei"] = device.mac
            addParams["uid"] = SessionCache.user?.uid
            // The server registration is awaited before the Bluetooth connect, so it has already
            // been sent even when the connect then fails.
            postRequest(
                "/userDetectionDevice/add",
                addParams,
                false,
                false,
                CacheMode.ONLY_NETWORK
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

            val connectState = QnBleApi.connectByMac(device.mac)
            // Any result other than 0 counts as a failure: the block shows a toast and returns
            // before the detail request and navigation.
            if (connectState != 0) {
                ToastUtils.showErrorToastRes(StringIds.connect_failure)
                return@execute
            }

            //去设备详情
            val params = hashMapOf<String, Any?>("uid" to SessionCache.user?.uid)
            params["deviceType"] = 4
            val request = getRequest(
                "/userDetectionDevice/getByUid",
                params,
                false,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            val parser: Parser<DetectDevice> =
                ResultParsers.wrapResultBodyDataParser(typeOf<DetectDevice>().javaType)
            // The parser unwraps the data field of the response body into a DetectDevice, which
            // becomes the detail fragment's "arg1"; "arg2" is true.
            val detectDevice = request.toAwait(parser).await()

            val bundle = bundleOf("arg1" to detectDevice, "arg2" to true)
            val containerId = containerId()
            val fragmentManager = requireActivity().supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                AnimRes.slide_in,
                AnimRes.fade_out,
                AnimRes.fade_in,
                AnimRes.slide_out
            )
            // The detail fragment is added on top rather than replacing this one, so this fragment
            // stays in the container underneath it.
            transaction.add(containerId, QnDeviceDetailFragment::class.java, bundle)
            // Inside the web container this fragment is held at STARTED while covered
            if (requireActivity() is WebViewXActivity) {
                transaction.setMaxLifecycle(this@QnDeviceScanFragment, Lifecycle.State.STARTED)
            }
            // With the back stack entry, pressing back pops the detail fragment and shows this
            // scan screen again.
            transaction.addToBackStack(null)
            transaction.commit()

            ToastUtils.showSuccessToastRes(StringIds.connect_success)
        }, null, {
            showStatus(StringIds.connect_ing)
        }, {
            resetState()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment's lifecycleScope, not the view's, is used, so the stopScan call can still
        // be launched after the view is gone.
        lifecycleScope.launchX {
            QnBleApi.stopScan()
        }
    }

    override fun setupScanList() {
        setTitle(StringIds.device)

        binding.scanImg.setAnimation(rotateAnimation)

        // Rows are typed as QNBleDevice, and models start as an empty ArrayList, so the cast and
        // mutable inserts in setupListeners act on a mutable list.
        binding.rvScan.setup {
            addType<QNBleDevice>(LayoutIds.item_rv_qn_scan_result)

            onBind {
                val device = getModel<QNBleDevice>()
                val itemBinding = getBinding<ItemRvQnScanResultBinding>()
                itemBinding.name.text = "${device.w()}(${device.mac})"
                ImageLoader.with(requireContext())
                    .load(platformDevice?.iconPath)
                    .centerInside()
                    .into(itemBinding.icon)
            }

        }.models = ArrayList()
    }

    override fun setupListeners() {
        binding.reScan.setOnClickListener {
            startScan()
        }

        // Null emissions are ignored. A device whose MAC is already listed is skipped, so a device
        // reported three times appears once. New devices go to index 0, which puts the newest
        // first and scrolls to it.
        QnBleApi.foundDevice.observe(this) {
            it ?: return@observe
            val list = binding.rvScan.models as List<QNBleDevice>
            if (list.any { d -> d.mac == it.mac }) return@observe
            binding.rvScan.mutable.add(0, it)
            binding.rvScan.bindingAdapter.notifyItemInserted(0)
            binding.rvScan.scrollToPosition(0)
        }

        // Clicking a row's connect view opens a confirmation dialog that names the device and its
        // MAC.
        binding.rvScan.bindingAdapter.onClick(ViewIds.connect) {
            val device = getModel<QNBleDevice>()
            val dialog = AlertDialog::class.java.getDeclaredConstructor().newInstance()
            dialog.setMessage("确认连接${device.w()}(${device.mac})吗?")
            dialog.setOnCancel {
                connectDevice(device)
            }
            dialog.show(parentFragmentManager, null)
        }
    }

    override fun startScan() {
        lifecycleScope.launchX {
            // When permission is refused, the denial handler runs and no layout change or scan
            // happens.
            if (!requestPermission(
                    ResourceUtils.getString(StringIds.desc_request_ble_for_device),
                    PermissionUtils.blePermissions()
                )
            ) {
                permissionHelper().onDenied()
                return@launchX
            }
            binding.scanLayout.visibility = View.VISIBLE
            binding.scanResultLayout.visibility = View.GONE

            QnBleApi.startScan()

            // Scan for eight seconds, then show the results
            delay(8000)

            // After the delay the result list replaces the scanning layout, and then the scan is
            // stopped.
            binding.scanLayout.visibility = View.GONE
            binding.scanResultLayout.visibility = View.VISIBLE

            QnBleApi.stopScan()
        }
    }
}
