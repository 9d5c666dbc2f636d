/*
 * Shows one bound BLE wearable's detail screen and manages its connection and binding. The device
 * record arrives as the "arg1" parcelable. bindData draws the device's picture, name and a
 * three-row info list, seeds the battery view from the last known value, and prompts for Bluetooth
 * and a connect when the connection status is not 0. setupViews observes the shared battery and
 * connection LiveData held by BleScaleApi and HuaweiBleDevice, so the views follow whatever those
 * objects publish. It also wires the rescan, health monitor, help guide and unbind buttons.
 */
package com.privabex.vip.module.deviceAll.deviceHw

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.ArrowItemBinding
import app.binding.HwDeviceInfoBinding
import app.res.AnimRes
import app.res.DrawableRes
import app.res.LayoutIds
import app.res.DrawableRes as ShapeRes
import app.res.StringIds
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.bleDevice.huawei.BleScaleApi
import com.privabex.vip.bleDevice.huawei.HuaweiBleDevice
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.dialog.BluetoothEnableDialog
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.entity.RvItem
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.deleteRequest
import com.privabex.vip.network.execute
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.Logger
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import com.privabex.vip.module.deviceAll.deviceHw.WatchFunFragment
import image.glide.ImageLoader
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import rxhttp.toAwait

class DeviceHwFragment : BaseBindingFragment<HwDeviceInfoBinding>() {

    /**
     * Read from the arguments on first use. It is null when no "arg1" was passed: the texts are
     * then left empty and the MAC falls back to an empty string.
     */
    private val device: PlatformSupportDevice? by lazy { arguments?.getParcelable("arg1") }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): HwDeviceInfoBinding =
        HwDeviceInfoBinding.inflate(inflater, parent, false)

    override fun bindData() {
        ImageLoader.with(requireContext())
            .load(device?.picturePath)
            .placeholder(DrawableRes.img_device_hw0)
            .into(binding.deviceImg)
        binding.deviceName.text = device?.name
        binding.rvInfo.models =
            listOf(
                RvItem(title = ResourceUtils.getString(StringIds.brand_name), subtitle = device?.product),
                RvItem(title = ResourceUtils.getString(StringIds.device_sn_num), subtitle = device?.imei),
                RvItem(title = ResourceUtils.getString(StringIds.device_type), subtitle = device?.deviceModel),
            )
        // When no battery value has been published yet, this reads as 0, so the first draw shows
        // "0%" until the observer in setupViews delivers a positive reading.
        val battery = HuaweiBleDevice.batteryLive.value ?: 0
        binding.battery.text = "$battery%"
        binding.batteryView.setBattery(battery)
        // Status 0 means connected, so nothing is prompted. Any other value, including no value
        // yet, opens the Bluetooth dialog. On success, a connect to the stored MAC is launched and
        // its result is only logged.
        when (BleScaleApi.connectStatusLive.value) {
            0 -> Unit
            else -> {
                BluetoothEnableDialog.show(
                    parentFragmentManager,
                    onFailure = {
                        settingFragment().loadUserConfig()
                    },
                    onSuccess = {
                        lifecycleScope.launchX {
                            val retail = BleScaleApi.connect(device?.mac ?: "")
                            Logger.log(this::class.java.simpleName, retail.toString())
                        }
                    }
                )
            }
        }
    }

    override fun setupViews() {
        //华为设备电量
        HuaweiBleDevice.batteryLive.observe(this) {
            // Zero or negative readings are dropped, so the last shown percentage stays in place.
            if (it <= 0) return@observe
            binding.batteryView.setBattery(it)
            binding.battery.text = "$it%"
        }
        //连接状态
        BleScaleApi.connectStatusLive.observe(this) {
            Logger.log(this::class.java.simpleName, "DeviceHwAcKit.connectStatusLive=$it")
            // Negative statuses are ignored. For the rest, 0 means connected, 1 means connecting
            // and any other value means failure. For example, 2 hides the connecting overlay and
            // the battery, shows the failure text and reveals the rescan button.
            if (it < 0) return@observe
            binding.connectingLayout.visibility = if (it == 1) View.VISIBLE else View.GONE
            binding.status.setText(
                if (it == 0) StringIds.connected
                else if (it == 1) StringIds.connect_ing
                else StringIds.connect_failure
            )
            binding.reScan.visibility = if (it == 0) View.GONE else View.VISIBLE
            binding.battery.visibility = if (it == 0) View.VISIBLE else View.GONE
            binding.batteryView.visibility = if (it == 0) View.VISIBLE else View.GONE
            // Every change to 0 that this observer sees launches onConnected again, including
            // reconnects.
            if (it == 0) {
                lifecycleScope.launchX {
                    HuaweiBleDevice.onConnected()
                }
            }
        }
        binding.reScan.setOnClickListener {
            // LiveData hands a new observer its current value at once. Overwriting it here means
            // the observer below starts from a placeholder with a null device instead of an
            // earlier scan's result.
            BleScaleApi.scanResultLive.value = 1 to null
            BleScaleApi.scanResultLive.observe(this) {
                // Only a result for this device's MAC with a non-zero first element triggers the
                // connect. The fragment's observers on scanResultLive are then removed and the
                // scan is stopped, so later results cannot start a second connect.
                if (it.second?.device?.address == this.device?.mac && it.first != 0) {
                    BleScaleApi.scanResultLive.removeObservers(this)
                    BleScaleApi.stopScan()
                    lifecycleScope.launchX {
                        val result = BleScaleApi.connect(this@DeviceHwFragment.device?.mac ?: "")
                        // A first element of 0 means success. Otherwise the second element is
                        // shown as the error text.
                        if (result.first == 0){
                            ToastUtils.showSuccessToastRes(StringIds.connect_success)
                        }else{
                            ToastUtils.showErrorToastText(result.second)
                        }
                    }
                }
            }
            lifecycleScope.launchX {
                BleScaleApi.startScan()
            }
        }


        binding.healthMonitor.setOnClickListener {
            requireActivity().supportFragmentManager.run {
                beginTransaction()
                    .setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                    .add(this@DeviceHwFragment.containerId(), WatchFunFragment::class.java, null)
                    .apply {
                        // Inside WebViewXActivity, this fragment is capped at STARTED while
                        // WatchFunFragment sits on top, so it is not resumed behind it.
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@DeviceHwFragment, Lifecycle.State.STARTED)
                        }
                    }
                    .addToBackStack(null)
                    .commit()
            }
        }
        binding.useGuide.setOnClickListener {
            WebViewXActivity.openHelpGuide(requireContext())
        }
        binding.delete.setOnClickListener {
            AlertDialog().apply {
                setTitle(ResourceUtils.getString(StringIds.alert_tip_title))
                setMessage(ResourceUtils.getString(StringIds.confirm_unbind_device))
                setOnCancel {
                    // Unbinding runs in order: disconnect BLE, send the uid and MAC to the removal
                    // endpoint, await the parsed reply, wait half a second, then toast and finish
                    // the activity. If the await throws, the toast and finish do not happen.
                    execute(this@DeviceHwFragment.lifecycleScope, {
                        BleScaleApi.disconnect()
                        val params = hashMapOf("uid" to SessionCache.getUser()?.uid)
                        params["mac"] = device?.mac
                        val request = deleteRequest("/user/device/removeMatch", params, false)
                        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                        delay(500L)
                        ToastUtils.showSuccessToastRes(StringIds.unbind_success)
                        this@DeviceHwFragment.requireActivity().finish()
                    }, null, {
                        showStatus(StringIds.operating)
                    }, {
                        resetState()
                    })
                }
            }.show(parentFragmentManager, null)
        }
    }

    override fun setupTitleAndList() {
        setTitle(StringIds.device)
        binding.rvInfo.run {
            divider(ShapeRes.shape_layout_divider_with_padding).apply {
                setup {
                    addType<RvItem>(LayoutIds.item_rv_entrance)
                    onBind {
                        // Rows reuse the entrance layout with the icon and arrow hidden and no
                        // click handler set, so each row shows only a title and its value.
                        val b = getBinding<ArrowItemBinding>()
                        val data = getModel<RvItem>()
                        b.icon.visibility = View.GONE
                        b.arrow.visibility = View.GONE
                        b.title.text = data.title
                        b.subtitle.text = data.subtitle
                    }
                }
            }
        }
    }

}
