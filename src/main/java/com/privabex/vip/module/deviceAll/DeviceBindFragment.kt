/*
 * Shows the user's bound devices in a list and offers two ways to bind more: a button that pushes
 * DeviceAllFragment onto the host activity's fragment manager, and a scan screen that triggers the
 * same push when it returns OK with "bindManual". Each onResume clears the list and starts four
 * concurrent requests, one per deviceType 1 to 4. It tags each returned DetectDevice with a
 * product, puts the cached platform devices in front, and then refreshes the adapter and the empty
 * state. Tapping a row opens a device activity chosen by the row's product. The rows are mutated
 * in deviceList and shown by calling notifyDataSetChanged, so setup in initDeviceList must run
 * before initListeners reads bindingAdapter.
 */
package com.privabex.vip.module.deviceAll

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.DeviceBoundBinding
import app.binding.DeviceItemBinding2 as DeviceItemBinding
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import app.res.AnimRes
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import com.privabex.vip.camera.ScanBindActivity
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.entity.DeviceProduct
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.deviceAll.deviceBio.Bio4GDeviceActivity
import com.privabex.vip.module.deviceAll.deviceHw.HwDeviceActivity
import com.privabex.vip.module.deviceAll.deviceQn.QnDeviceActivity
import com.privabex.vip.module.deviceAll.deviceVc.Vc4GDeviceActivity
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class DeviceBindFragment : BaseBindingFragment<DeviceBoundBinding>() {

    /**
     * Holds both DetectDevice and PlatformSupportDevice rows, so the element type is Any.
     */
    private val deviceList = mutableListOf<Any>()
    /**
     * Registered at construction, since the Activity Result API requires registration before the
     * fragment is started.
     */
    private val bindLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onBindResult(it) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DeviceBoundBinding =
        DeviceBoundBinding.inflate(inflater, container, false)

    /**
     * Any result other than RESULT_OK is ignored. A null data intent or any other extra yields no
     * navigation.
     */
    private fun onBindResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val arg = result.data?.getStringExtra("arg1")
        if (arg == "bindManual") {
            val container = containerId
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                add(container, DeviceAllFragment::class.java, null)
                // Under WebViewXActivity this fragment is capped at STARTED while the overlay is
                // added. As a result, onResume, which reloads the list, does not run again until
                // that cap is lifted.
                if (requireActivity() is WebViewXActivity) {
                    setMaxLifecycle(this@DeviceBindFragment, Lifecycle.State.STARTED)
                }
                addToBackStack(null)
            }
        }
    }

    private fun initDeviceList() {
        // Both row types share one layout. In onBind only the getModelOrNull matching the row's
        // actual type returns non-null, so exactly one block fills the views.
        binding.rvBound.setup {
            addType<DetectDevice>(LayoutIds.item_rv_device_bounded)
            addType<PlatformSupportDevice>(LayoutIds.item_rv_device_bounded)
            onBind {
                val b = getBinding<DeviceItemBinding>()
                getModelOrNull<DetectDevice>()?.let {
                    b.deviceName.text = it.name
                    ImageLoader.with(requireContext()).load(it.picturePath).into(b.iconDevice)
                    b.deviceId.text = "SN: ${it.imei}"
                }
                getModelOrNull<PlatformSupportDevice>()?.let {
                    b.deviceName.text = it.name
                    ImageLoader.with(requireContext()).load(it.picturePath).into(b.iconDevice)
                    b.deviceId.text = "SN: ${it.imei}"
                }
            }
        }.models = deviceList
    }

    override fun initListeners() {
        binding.scanBleButton.setOnClickListener {
            val container = containerId
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                add(container, DeviceAllFragment::class.java, null)
                if (requireActivity() is WebViewXActivity) {
                    setMaxLifecycle(this@DeviceBindFragment, Lifecycle.State.STARTED)
                }
                addToBackStack(null)
            }
        }
        binding.scanCodeButton.setOnClickListener {
            bindLauncher.launch(Intent(requireActivity(), ScanBindActivity::class.java))
        }

        binding.rvBound.bindingAdapter
            .onClick(ViewIds.boundedLayout) {
                // A row holds one model, so only one of pd and dd is non-null and the product
                // comes from whichever it is. HUAWEI rows pass pd, while the other products pass
                // dd.
                val pd = getModelOrNull<PlatformSupportDevice>()
                val dd = getModelOrNull<DetectDevice>()
                val product = pd?.product ?: dd?.product
                // A product that matches no branch, including null, falls through and does
                // nothing.
                when (product) {
                    DeviceProduct.HUAWEI.product -> HwDeviceActivity.start(requireContext(), pd)
                    DeviceProduct.BIO_4G_BP.product -> Bio4GDeviceActivity.start(requireContext(), dd)
                    DeviceProduct.VC_4G_BS.product -> Vc4GDeviceActivity.start(requireContext(), dd)
                    DeviceProduct.QN.product -> QnDeviceActivity.startWithDetectDevice(requireContext(), dd)
                    // MELNOVEL and SONKA rows open nothing on click.
                    DeviceProduct.MELNOVEL.product -> {}
                    DeviceProduct.SONKA.product -> {}
                }
            }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onResume() {
        super.onResume()
        // The lambdas after the main block show and hide the loading state around the request.
        lifecycleScope.execute({
            val user = SessionCache.getUser()
            val params = hashMapOf<String, Any?>("uid" to user?.uid)
            // Index i holds the product of deviceType i + 1
            val productList = listOf(
                DeviceProduct.VC_4G_BS.product,
                DeviceProduct.BIO_4G_BP.product,
                "",
                DeviceProduct.QN.product,
                DeviceProduct.MELNOVEL.product,
                DeviceProduct.SONKA.product
            )

            // Cleared before refetching so that devices from an earlier resume don't pile up.
            deviceList.clear()
            // Only indices 0 to 3 of productList are read. For example, coroutine 0 requests
            // deviceType 1 and tags its result VC_4G_BS, and coroutine 3 requests deviceType 4 and
            // tags it QN.
            List(4) {
                launch {
                    // A failure for one type is swallowed, so the other types still load and that
                    // type adds no row.
                    runCatching {
                        params["deviceType"] = it + 1
                        val resp = getRequest(
                            "/userDetectionDevice/getByUid",
                            params,
                            false,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultBodyParser<DetectDevice>(typeOf<DetectDevice>().javaType))
                            .await()
                        // Null data means no device of this type is bound. Devices are added in
                        // completion order, not in type order.
                        resp.data?.let { device ->
                            device.product = productList[it]
                            deviceList.add(device)
                        }
                    }
                }
            }.joinAll()

            // Inserted at index 0 so platform devices appear above detected ones.
            deviceList.addAll(0, DeviceCache.fetchPlatformSupportDevices())

            binding.rvBound.bindingAdapter.notifyDataSetChanged()
            // An empty list hides the RecyclerView and shows the empty text instead.
            binding.rvBound.visibility = if (deviceList.isNotEmpty()) View.VISIBLE else View.GONE
            binding.emptyText.visibility = if (deviceList.isNotEmpty()) View.GONE else View.VISIBLE
        }, null, {
            showLoadingState(StringIds.loading)
        }, {
            hideLoadingState()
        })
    }

    override fun initView() {
        setTitle(StringIds.device)
        initDeviceList()
    }
}
