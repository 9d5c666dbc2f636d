/*
 * Main screen that puts two fragments in a ViewPager2 with a tab bar, and needs two back presses
 * within two seconds to leave. setupViews wires the back callback, the pager adapter and the tab
 * mediator. initListeners guards the device entry button. loadData tags analytics with the session
 * user's uid, then starts the Bluetooth SDK and its listeners in a lifecycle-bound coroutine. The
 * tab listener callbacks are empty.
 */
package com.privabex.vip.module.home

import notification.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privabex.vip.bleDevice.QnBleApi
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.deviceAll.DeviceSumActivity
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.TipToast
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.tools.getStringValue
import app.binding.HomeActivityBinding
import app.melrafen.BleEventRegistrar
import com.privabex.vip.R

class HomeActivity : CommonActivity<HomeActivityBinding>(), TabLayout.OnTabSelectedListener {
    /**
     * Starts at 0, so the first press always measures a gap far above 2000 ms and only shows the
     * hint toast.
     */
    var lastBackPressedTime: Long = 0//记录上一次点击返回按钮的时间
    private lateinit var callback: OnBackPressedCallback

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * Built once on first access, so createFragment hands out these same instances, and tab order
     * here matches the titles in setTabTitle.
     */
    private val tabs by lazy {
        listOf(
            HomeFragment(),
            HomeMineFragment()
        )
    }

    override fun setupViews() {
        callback = onBackPressedDispatcher.addCallback {
            /**
             * 是否具备退出应用的条件：两次点击间隔小于2秒算作满足条件，否则不满足条件
             * */
            val firstClickTime = System.currentTimeMillis()
            // Example: presses at 10000 and 11500 ms give a gap of 1500, which is under 2000 and
            // so exits; a gap of 2000 or more shows the toast again.
            val clickSpacingTime = firstClickTime - lastBackPressedTime
            val secondClickTime = firstClickTime

            // 更新上一次点击返回按钮的时间
            lastBackPressedTime = secondClickTime
            if (clickSpacingTime >= 2000) {
                TipToast.show(
                    R.string.quit_if_again.getStringValue() +
                            R.string.app_name.getStringValue()
                )
            } else {//第二次点击
                // The callback is disabled before re-dispatching; otherwise onBackPressed would
                // call this same callback again instead of the default back handling that leaves
                // the screen.
                callback.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.homeViewPager.apply {
            // Swiping is off, so pages change only through the tab bar.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@HomeActivity) {
                override fun getItemCount(): Int {
                    return tabs.size
                }

                override fun createFragment(position: Int): BaseBindingFragment<*> {
                    return tabs[position]
                }
            }
        }
        // Passes autoRefresh true and smoothScroll false, so tabs are rebuilt when the adapter
        // changes and tab clicks jump without animation; attach() is what actually links tabs and
        // pager.
        TabLayoutMediator(
            binding.homeTabLayout,
            binding.homeViewPager,
            true,
            false
        ) { tab, position ->
            setTabTitle(tab, position)
        }.apply { attach() }
    }

    override fun initListeners() {
        binding.measureText.setOnClickListener {
            // Device management opens only when this check passes; otherwise a Chinese error toast
            // is shown and nothing opens.
            if (!SessionCache.isFamilyMatchingUser()) {
                ToastUtils.showErrorToastText("正在查看亲友数据，无法查看设备")
                return@setOnClickListener
            }
            DeviceSumActivity.start(this@HomeActivity)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // Position 0 is the home tab; every other position, here only 1, gets the "mine" title.
        val id = when (position) {
            0 -> R.string.home_page
            else -> R.string.mine
        }
        tab.setText(id)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun loadData() {

        val user = SessionCache.user
        // The uid is passed even when no user is cached, in which case it is null.
        AnalyticsTracker.setUserId(this@HomeActivity, user?.uid)

        // The calls run in order within one coroutine, so the SDK is set up before the discovery,
        // device and measure listeners are registered, and the event registration comes last.
        launchX(lifecycleScope) {
            QnBleApi.initSdk()
            QnBleApi.registerDiscoveryListener()
            QnBleApi.registerDeviceListener()
            QnBleApi.registerMeasureListener()

            BleEventRegistrar.INSTANCE.registerEvents()
        }
    }

    override fun inflateBinding(): HomeActivityBinding {
        return HomeActivityBinding.inflate(LayoutInflater.from(this))
    }
}
