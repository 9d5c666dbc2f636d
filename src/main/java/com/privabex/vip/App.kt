package com.privabex.vip

import android.content.Context
import notification.a_2
import notification.b_2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.AppContext
import com.privabex.vip.event.EventBus
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.HttpKit
import com.privabex.vip.tools.LifecycleHelper
import com.privabex.vip.tools.ModuleInitializer
import com.privabex.vip.webx.WebXHelper
import j8.RefreshFooter
import j8.RefreshHeader
import j8.RefreshLayout
import kotlin.math.min
import app.res.e_2

class App : AppContext() {
    override fun initialize() {
        initHttp()
        ModuleInitializer.initializeAll(this)
        // creates the shared instance
        ActivityStack.getInstance()
        EventBus.getInstance().initialize(this)
        a_2.d()
        LifecycleHelper.getInstance().registerObserver(this)
        b_2.c(this)
        // Caps the pool at six threads: an 8-core device gets 6, a 4-core device gets 4.
        WebXHelper.getInstance().setThreadCount(min(Runtime.getRuntime().availableProcessors(), 6))
        WebXHelper.getInstance().init(this)
        initRefreshLayout()
    }

    fun initHttp() {
        HttpKit.initHttpConfig()
    }

    fun initRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> createRefreshHeader(context, layout) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> createRefreshFooter(context) }
    }

    open fun logout() {
        // Read before clearSession below, so the uid passed to b_2.d is still the signed-in
        // user's; null when no user is cached.
        val user = SessionCache.getUser()
        b_2.d(user?.uid)
        a_2.a()
        SessionCache.clearSession()
        ActivityStack.getInstance().activities.clear()
        LifecycleHelper.getInstance().unregisterObserver(this)
    }

    companion object {
        fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            // Runs on every header creation, so each layout gets the transparent setting, not only
            // the first.
            layout.a(e_2.transparent)
            return h8.a_2(context)
        }

        fun createRefreshFooter(context: Context): RefreshFooter {
            return f8.a_2(context).l(20f)
        }
    }
}
