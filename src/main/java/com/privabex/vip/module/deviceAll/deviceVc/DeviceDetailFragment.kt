/*
 * Shows one detected device's image, name and a two-row info list, and lets the user unbind it.
 * The device is read lazily from the fragment arguments, so every field may be null, and the views
 * then show empty text or the placeholder image. The unbind button opens a confirmation dialog
 * whose callback posts a delete request for the current family user and this device, then shows a
 * toast and closes the host activity.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.privabex.vip.module.deviceAll.deviceVc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.ArrowItemBinding
import app.binding.FragmentVc4gDeviceInfoBinding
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
import image.glide.ImageLoader
import app.res.DrawableRes
import app.res.LayoutIds
import app.res.DrawableRes as MipmapRes
import app.res.StringIds
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class DeviceDetailFragment : BaseBindingFragment<FragmentVc4gDeviceInfoBinding>() {
    /**
     * Reads the Parcelable under "arg1" once, on first access; it is null when the fragment has no
     * arguments or the key is absent.
     */
    val deviceLazy = lazy { arguments?.getParcelable<DetectDevice>("arg1") }

    private val detectDevice: DetectDevice?
        get() = deviceLazy.value

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentVc4gDeviceInfoBinding {
        return FragmentVc4gDeviceInfoBinding.inflate(inflater, parent, false)
    }

    override fun setupListeners() {
        binding.useGuideText.setOnClickListener {
            WebViewXActivity.openHelpDetail166(requireContext())
        }

        binding.unbindButton.setOnClickListener {
            // The dialog is built by reflection through its no-argument constructor, so a missing
            // no-argument constructor would throw only when the button is clicked.
            AlertDialog::class.java.getDeclaredConstructor().newInstance().apply {
                setTitle(ResourceUtils.getString(StringIds.alert_tip_title))
                setMessage(ResourceUtils.getString(StringIds.confirm_unbind_device))
                setOnCancel {
                    // Besides the request block, execute also receives one lambda that shows the
                    // operating message and another that reloads the data.
                    execute(this@DeviceDetailFragment.lifecycleScope, {
                        val params = hashMapOf<String?, Any?>()
                        params["uid"] = SessionCache.getCurrentFamilyUserId()
                        // The device is identified by its uuid, sent under the imei key.
                        params["imei"] = detectDevice?.uuid

                        "/userDetectionDevice/del".postRequest(
                            params,
                            false,
                            false,
                            CacheMode.ONLY_NETWORK
                        )
                            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                            .await()

                        // Reached only after await returns; if the request fails, await throws, so
                        // no toast appears and the activity stays open.
                        ToastUtils.showSuccessToastRes(StringIds.unbind_success)
                        this@DeviceDetailFragment.requireActivity().finish()
                    }, null, {
                        this@DeviceDetailFragment.showLoadingMessage(StringIds.operating)
                    }, { this@DeviceDetailFragment.reloadData() })
                }
            }.show(parentFragmentManager, null)
        }
    }

    override fun initView() {
        setTitle(StringIds.device)
        ImageLoader.with(this)
            .load(detectDevice?.picturePath)
            .placeholder(MipmapRes.img_device_bp)
            .into(binding.deviceImage)

        binding.deviceNameText.text = detectDevice?.name

        // The list is built with exactly two fixed rows, brand and serial number, and is not
        // updated later in this class.
        binding.rvInfoList.divider(DrawableRes.shape_layout_divider_with_padding).setup {
            addType<RvItem>(LayoutIds.item_rv_entrance)
            onBind {
                val item = getModel<RvItem>()
                val binding = getBinding<ArrowItemBinding>()
                binding.title.text = item.title
                binding.subtitle.text = item.subtitle
                // No click handler is set up for these rows, so the icon and arrow are hidden.
                binding.icon.visibility = View.GONE
                binding.arrow.visibility = View.GONE
            }
        }.models = listOf(
            RvItem(title = ResourceUtils.getString(StringIds.brand_name), subtitle = detectDevice?.name),
            RvItem(
                title = ResourceUtils.getString(StringIds.device_sn_num),
                subtitle = detectDevice?.imei
            )
        )
    }
}
