/*
 * Shows a detection device's picture, name and a read-only info list, all taken from the fragment
 * arguments, and offers two actions. Start detect asks through BluetoothEnableDialog, then opens
 * WeightMeasureFragment with the same device. Unbind asks for confirmation in an AlertDialog, then
 * posts a delete request; on success it shows a toast and finishes the host activity.
 */
package com.privabex.vip.module.deviceAll.deviceQn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.dialog.BluetoothEnableDialog
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.entity.RvItem
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import app.binding.DeviceInfoBinding
import app.binding.ArrowItemBinding as ItemRvEntranceBinding
import image.glide.ImageLoader
import app.res.DrawableRes
import app.res.LayoutIds
import app.res.DrawableRes as ShapeRes
import app.res.StringIds
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class DeviceDetailFragment : BaseBindingFragment<DeviceInfoBinding>() {
    /**
     * Read lazily from the "arg1" argument. It is null when there are no arguments or no such key,
     * so every use goes through a null-safe call.
     */
    private val device: DetectDevice? by lazy { arguments?.getParcelable("arg1") }
    private val canUnbind: Boolean by lazy { arguments?.getBoolean("arg2", false) ?: false }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
        DeviceInfoBinding.inflate(inflater, container, false)

    override fun initData() {
        binding.run {
            setTitle(StringIds.device)
            ImageLoader.with(this@DeviceDetailFragment)
                .load(device?.picturePath)
                .placeholder(DrawableRes.img_device_bp)
                .into(deviceImg)
            deviceName.text = device?.name
            // The list registers one item type, and each row hides its icon and arrow so rows only
            // display text. There are two rows: the brand row shows the device name as its
            // subtitle, and the serial row shows the imei.
            rvInfo.divider(ShapeRes.shape_layout_divider_with_padding).setup {
                addType<RvItem>(LayoutIds.item_rv_entrance)
                onBind {
                    // The cast holds because only RvItem models are ever assigned below.
                    val item = _data as RvItem
                    getBinding<ItemRvEntranceBinding>().run {
                        title.text = item.title
                        subtitle.text = item.subtitle
                        icon.visibility = View.GONE
                        arrow.visibility = View.GONE
                    }
                }
            }.models = arrayOf(
                RvItem(title = ResourceUtils.getString(StringIds.brand_name),
                    subtitle = device?.name),
                RvItem(title = ResourceUtils.getString(StringIds.device_sn_num),
                    subtitle = device?.imei)
            ).toList()
        }
    }

    override fun initView() {
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        binding.run {
            startDetect.setOnClickListener {
                val detectDevice = device
                // The click does nothing unless both the device and its imei are present.
                if (null != detectDevice && detectDevice.imei != null) {
                    BluetoothEnableDialog.show(parentFragmentManager) {
                        // The fragment is built through its no-argument constructor. Its device is
                        // assigned before show so it is set when the fragment starts.
                        val dialog = WeightMeasureFragment::class.java.getDeclaredConstructor().newInstance()
                        dialog.device = device
                        dialog.show(parentFragmentManager, null)
                    }
                }
            }

            unbind.setOnClickListener {
                val dialog = AlertDialog::class.java.getDeclaredConstructor().newInstance()
                dialog.setTitle(ResourceUtils.getString(StringIds.alert_tip_title))
                dialog.setMessage(ResourceUtils.getString(StringIds.confirm_unbind_device))
                // The delete request is started from the dialog's setOnCancel callback.
                dialog.setOnCancel {
                    lifecycleScope.execute({
                        val params = HashMap<String, Any?>()
                        params["uid"] = SessionCache.getCurrentFamilyUserId()
                        // The "imei" key carries the device's uuid, or null when the device is
                        // missing.
                        params["imei"] = device?.uuid
                        // 请求失败，尝试读取缓存
                        postRequest("/userDetectionDevice/del", params, false, false,
                            CacheMode.ONLY_NETWORK)
                            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                            .await()
                        // The toast and the finish run only after await returns without throwing.
                        // A failed request skips them.
                        ToastUtils.showSuccessToastRes(StringIds.unbind_success)
                        requireActivity().finish()
                    }, null, {
                        // These two lambdas, passed to execute with the request block, show an
                        // operating message and hide the loading indicator.
                        showMessageRes(StringIds.operating)
                    }, {
                        hideLoading()
                    })
                }
                dialog.show(parentFragmentManager, null)
            }
        }
    }
}
