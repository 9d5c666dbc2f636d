/*
 * Sets up app-wide services when the application starts and clears the signed-in session on
 * logout. initialize configures HTTP first, then the other modules, the activity stack, the event
 * bus, notification channels, the lifecycle observer, analytics and the WebX helper, and finally
 * the default pull-to-refresh header and footer. logout undoes the user-specific parts, including
 * removing the lifecycle observer that initialize registered.
 */
package com.privabex.vip

import android.content.Context
import notification.NotificationHelper
import notification.AnalyticsTracker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.AppContext
import app.event.EventBus
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.HttpKit
import com.privabex.vip.tools.LifecycleHelper
import com.privabex.vip.tools.ModuleInitializer
import com.privabex.vip.webx.WebXHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.math.min
import app.res.ColorRes

class App : AppContext() {
    override fun initialize() {
        initHttp()
        ModuleInitializer.initializeAll(this)
        // creates the shared instance
        ActivityStack.getInstance()
        EventBus.getInstance().initialize(this)
        NotificationHelper.createDefaultChannels()
        LifecycleHelper.getInstance().registerObserver(this)
        AnalyticsTracker.init(this)
        // Uses the core count, capped at 6 (8 cores gives 6, 4 cores gives 4), and sets it before
        // init is called on the helper.
        WebXHelper.getInstance().setThreadCount(min(Runtime.getRuntime().availableProcessors(), 6))
        WebXHelper.getInstance().init(this)
        initRefreshLayout()
    }

    fun initHttp() {
        HttpKit.initHttpConfig()
    }

    fun initRefreshLayout() {
        // These creators are registered globally, so every SmartRefreshLayout created after this
        // call uses this header and footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> createRefreshHeader(context, layout) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> createRefreshFooter(context) }
    }

    override fun logout() {
        // Read before clearSession below, so the uid passed to AnalyticsTracker.logout is still the signed-in
        // user's; null when no user is cached.
        val user = SessionCache.getUser()
        AnalyticsTracker.logout(user?.uid)
        NotificationHelper.cancelAll2()
        SessionCache.clearSession()
        ActivityStack.getInstance().activities.clear()
        LifecycleHelper.getInstance().unregisterObserver(this)
    }

    companion object {
        /**
         * Makes the layout's primary colours transparent before returning a classic header.
         */
        fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            layout.setPrimaryColorsId(ColorRes.transparent)
            return ClassicsHeader(context)
        }

        fun createRefreshFooter(context: Context): RefreshFooter {
            return ClassicsFooter(context).setDrawableSize(20f)
        }
    }
}
