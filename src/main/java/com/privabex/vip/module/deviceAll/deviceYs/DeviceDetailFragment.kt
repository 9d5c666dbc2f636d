/*
 * Shows one detection device passed in the fragment arguments: its picture, its name and a two-row
 * info list, and lets the user unbind it. The device is read lazily from the arguments, so every
 * use goes through a nullable value and the fields stay blank when it is absent. Unbinding posts
 * the current family user id and the device uuid to the server, then shows a success toast and
 * finishes the hosting activity.
 */
package com.privabex.vip.module.deviceAll.deviceYs

import app.binding.ArrowItemBinding
import app.binding.YsDeviceInfoFragmentBinding
import app.res.DrawableRes
import app.res.DrawableRes as ImageRes
import app.res.LayoutIds
import app.res.StringIds
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.entity.RvItem
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import image.glide.ImageLoader
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class DeviceDetailFragment : BaseBindingFragment<YsDeviceInfoFragmentBinding>() {

    /**
     * Resolved once, on first access, under the key "arg1". It is null when there are no arguments
     * or no parcel under that key.
     */
    private val device: DetectDevice? by lazy {
        arguments?.getParcelable("arg1")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): YsDeviceInfoFragmentBinding =
        YsDeviceInfoFragmentBinding.inflate(inflater, container, false)

    /**
     * The opt-in covers typeOf and javaType, which build the type handed to the response parser.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun bindListeners() {
        binding.useGuide.setOnClickListener {

        }

        binding.unbindButton.setOnClickListener {
            val alert = com.privabex.vip.dialog.AlertDialog()
            alert.setTitle(ResourceUtils.getString(StringIds.alert_tip_title))
            alert.setMessage(ResourceUtils.getString(StringIds.confirm_unbind_device))
            alert.setOnCancel {
                // The request, the toast and the finish all run inside the callback given to
                // setOnCancel of the confirmation dialog. The two trailing lambdas show the
                // operating status text and dismiss the loading view.
                lifecycleScope.execute({
                    val params = HashMap<String, Any?>()
                    params["uid"] = SessionCache.getCurrentFamilyUserId()
                    params["imei"] = device?.uuid
                    postRequest(
                        "/userDetectionDevice/del",
                        params,
                        false,
                        false,
                        CacheMode.ONLY_NETWORK
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    // This line runs only when await returns without throwing, so a failed request
                    // neither shows the toast nor finishes the activity. The body is parsed as Any
                    // because only success matters.
                    ToastUtils.showSuccessToastRes(StringIds.unbind_success)
                    requireActivity().finish()
                }, null, {
                    showStatusText(StringIds.operating)
                }, {
                    dismissLoading()
                })
            }
            alert.show(parentFragmentManager, null)
        }
    }

    override fun bindData() {
        setTitle(StringIds.device)

        ImageLoader.with(this)
            .load(device?.picturePath)
            .placeholder(ImageRes.img_device_bp)
            .into(binding.deviceImage)

        binding.deviceName.text = device?.name

        // The list gets exactly two models, brand and serial number. Their subtitles come from the
        // device name and imei, so both are null when no device was passed.
        binding.rvInfo.divider(DrawableRes.shape_layout_divider_with_padding).setup {
            addType<RvItem>(LayoutIds.item_rv_entrance)
            onBind {
                val item = getModel<RvItem>()
                val binding = getBinding<ArrowItemBinding>()
                binding.title.text = item.title
                binding.subtitle.text = item.subtitle

                // The icon and arrow are hidden, so each row reads as a plain label and value
                // rather than a tappable entry.
                binding.icon.isGone = true
                binding.arrow.isGone = true
            }
        }.models = listOf(
            RvItem(
                title = ResourceUtils.getString(StringIds.brand_name),
                subtitle = device?.name
            ),
            RvItem(
                title = ResourceUtils.getString(StringIds.device_sn_num),
                subtitle = device?.imei
            )
        )
    }
}
