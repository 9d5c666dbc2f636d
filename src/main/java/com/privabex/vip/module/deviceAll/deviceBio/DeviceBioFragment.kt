/*
 * Shows one detection device, passed in through the fragment arguments, as an image, a name and a
 * two-row list of brand name and serial number, and lets the user unbind it. The device is read
 * lazily from the arguments and may be null, so every use goes through safe calls. Unbinding runs
 * from the dialog's callback: it sends a delete request for the current family user, shows a
 * loading state while the request runs, and on success shows a toast and closes the hosting
 * activity.
 */
package com.privabex.vip.module.deviceAll.deviceBio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.entity.RvItem
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import app.binding.Bio4gDeviceInfoBinding
import app.binding.ArrowItemBinding as ItemRvEntranceBinding
import image.glide.ImageLoader
import app.res.DrawableRes as DividerRes
import app.res.DrawableRes
import app.res.LayoutIds
import app.res.StringIds
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

class DeviceBioFragment : BaseBindingFragment<Bio4gDeviceInfoBinding>() {
    /**
     * Null when the fragment has no arguments or no parcelable under "arg1"; the name, serial and
     * request fields then carry null.
     */
    val device: DetectDevice? by lazy {
        arguments?.getParcelable<DetectDevice>("arg1")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): Bio4gDeviceInfoBinding {
        return Bio4gDeviceInfoBinding.inflate(inflater, container, false)
    }

    override fun bindListeners() {
        binding.useGuide.setOnClickListener {
            WebViewXActivity.openHelpDetail165(requireContext())
        }
        binding.unbindButton.setOnClickListener {
            // Built through reflection from the no-argument constructor, so the dialog class must
            // keep a public one.
            val dialog = AlertDialog::class.java.getDeclaredConstructor().newInstance()
            dialog.setTitle(ResourceUtils.getString(StringIds.alert_tip_title))
            dialog.setMessage(ResourceUtils.getString(StringIds.confirm_unbind_device))
            // Unbinds the device once the user confirms
            dialog.setOnCancel {
                // The third and fourth lambdas show and hide the loading indicator around the
                // request block.
                lifecycleScope.execute({
                    val params = HashMap<String, Any?>()
                    params["uid"] = SessionCache.getCurrentFamilyUserId()
                    params["deviceType"] = 2
                    // The request sends the device's uuid under the "imei" key, while the list
                    // below shows the device's imei field.
                    params["imei"] = device?.uuid
                    // ONLY_NETWORK skips any cached response, so the delete always reaches the
                    // server.
                    postRequest(
                        "/userDetectionDevice/del",
                        params,
                        false,
                        false,
                        CacheMode.ONLY_NETWORK
                    ).toAwait(ResultBodyParser<Any>(javaTypeOf<Any>())).await()
                    // Runs only after await returns; if the request throws, neither the toast nor
                    // finish runs.
                    ToastUtils.showSuccessToastRes(StringIds.unbind_success)
                    requireActivity().finish()
                }, null, { showLoading(StringIds.operating) }, { hideLoading() })
            }
            dialog.show(parentFragmentManager, null)
        }
    }

    override fun populateView() {
        setTitle(StringIds.device)
        ImageLoader.with(this).load(device?.picturePath).placeholder(DrawableRes.img_device_bp)
            .into(binding.deviceImage)
        binding.deviceName.text = device?.name
        // The list rows are display-only, so the shared entrance layout's icon and arrow are
        // hidden in onBind.
        binding.infoList.divider(DividerRes.shape_layout_divider_with_padding).setup {
            addType<RvItem>(LayoutIds.item_rv_entrance)
            onBind {
                val model = getModel<RvItem>()
                val binding = getBinding<ItemRvEntranceBinding>()
                binding.title.text = model.title
                binding.subtitle.text = model.subtitle
                binding.icon.visibility = View.GONE
                binding.arrow.visibility = View.GONE
            }
        }.models = listOf(
            RvItem(
                title = ResourceUtils.getString(StringIds.brand_name),
                subtitle = device?.name
            ),
            RvItem(
                title = ResourceUtils.getString(StringIds.device_sn_num),
                subtitle = device?.imei
            ),
        )
    }
}
