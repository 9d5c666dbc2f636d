/*
 * Lists three health-monitoring watch functions, showing whether each is on, and opens a detail
 * page for the row that is tapped. switchStates is both the adapter's model list and the store
 * that the loaded user config writes into. loadUserConfig therefore changes its entries in place
 * and then refreshes the adapter. setupClicks and loadUserConfig both reach the adapter that
 * setupUi creates. A fragment result posted under "operateAction" triggers a reload, so a change
 * made on a detail page shows up here.
 */
package com.privabex.vip.module.deviceAll.deviceHw

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.ArrowItemBinding
import app.binding.DeviceSetBinding
import app.res.AnimRes
import app.res.DrawableRes
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.YzUserConfig
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.webx.WebViewXActivity
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import http.ResultParsers
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class WatchFunFragment : BaseBindingFragment<DeviceSetBinding>() {

    /**
     * Row titles use the same positions as switchStates and the click branches: 0 is continuous
     * heart rate, 1 is sleep and 2 is automatic SpO2.
     */
    private val watchFunNames =
        listOf(
            ResourceUtils.getString(StringIds.measure_hr_continue),
            ResourceUtils.getString(StringIds.phy_sleep),
            ResourceUtils.getString(StringIds.spo2h_auto_measure)
        )
    /**
     * There is one flag per row, and all are off until the config arrives. The adapter holds this
     * same list, so it must stay three long to match watchFunNames.
     */
    private val switchStates = MutableList(3) { false }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = DeviceSetBinding.inflate(inflater,container,false)

    override fun setupClicks() {
        binding.appBar.appBack.setOnClickListener {
            navigator.back()
        }

        // modelPosition picks the detail page. Every branch builds the same transaction and
        // differs only in the fragment class it adds.
        binding.rvWatchFun.bindingAdapter.onClick(ViewIds.rvItemLayout) {
            when (modelPosition) {
                0 -> {
                    val containerId = containerId()
                    val fragmentManager = requireActivity().supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // The first two animations run when the detail page opens, and the last two
                    // run when it is popped on back.
                    transaction.setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                    // add, not replace, leaves this page in the container under the new one. The
                    // detail page receives no arguments.
                    transaction.add(containerId, HrContinuousFragment::class.java, null)
                    // Inside the web container this page stays started under the new one
                    if (requireActivity() is WebViewXActivity) {
                        transaction.setMaxLifecycle(this@WatchFunFragment, Lifecycle.State.STARTED)
                    }
                    // Back pops the detail page and shows this list again.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }

                1 -> {
                    val containerId = containerId()
                    val fragmentManager = requireActivity().supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                    transaction.add(containerId, SleepScienceFragment::class.java, null)
                    if (requireActivity() is WebViewXActivity) {
                        transaction.setMaxLifecycle(this@WatchFunFragment, Lifecycle.State.STARTED)
                    }
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                2 -> {
                    val containerId = containerId()
                    val fragmentManager = requireActivity().supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                    transaction.add(containerId, Spo2AutoFragment::class.java, null)
                    if (requireActivity() is WebViewXActivity) {
                        transaction.setMaxLifecycle(this@WatchFunFragment, Lifecycle.State.STARTED)
                    }
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun loadUserConfig() {
        lifecycleScope.launchX {

            val user = SessionCache.getUser()
            // The request goes to the network first and falls back to the cache if it fails. The
            // result is parsed into YzUserConfig.
            val userConfig =
                getRequest(
                    "/userDeviceConfig/getUserConfigByUid",
                    hashMapOf("uid" to user?.uid),
                    false,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultParsers.wrapResultBodyDataParser<YzUserConfig>(typeOf<YzUserConfig>().javaType))
                    .await()

            // Any nonzero heart measurement mode counts as on, while the other two switches are on
            // only when they are exactly 1. For example, mode 2 shows as open, but sleepSwitch 2
            // does not.
            switchStates[0] = userConfig.restHeartMeasureMode != 0
            switchStates[1] = userConfig.sleepSwitch == 1
            switchStates[2] = userConfig.spo2MeasureSwitch == 1

            // The entries changed in place in the list the adapter already holds, so a full
            // refresh is needed to redraw the subtitles.
            binding.rvWatchFun.bindingAdapter.notifyDataSetChanged()
        }
    }

    override fun setupUi() {
        setTitle(StringIds.health_monitor)

        binding.rvWatchFun.divider(DrawableRes.shape_layout_divider).setup {

            // Every model is a Boolean, so every row uses the entrance layout.
            addType<Boolean> { LayoutIds.item_rv_entrance }

            onBind {
                getBindingOrNull<ArrowItemBinding>()?.apply {
                    // The title comes from watchFunNames by position, the subtitle from the Boolean model.
                    title.text = watchFunNames[modelPosition]
                    subtitle.text = ResourceUtils.getString(if (getModel<Boolean>()) StringIds.was_open else StringIds.to_open)
                    // This page does not use the item layout's icon.
                    icon.visibility = View.GONE
                }
            }

        }.models = switchStates

        // When another page posts under "operateAction", the switches are fetched again and the
        // list is redrawn.
        setFragmentResultListener("operateAction") { _, _ ->
            loadUserConfig()
        }

    }

}

// The layout's list under the name this page reads it by.
private val DeviceSetBinding.rvWatchFun get() = watchList
