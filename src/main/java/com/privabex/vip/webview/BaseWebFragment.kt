package com.privabex.vip.webview

import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.JumpParams
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.Logger
import com.privabex.vip.webx.WebViewXActivity

/** The base of the pages that show a web page: setupWebView runs with the views, loadContent after the data hooks. */
abstract class BaseWebFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {
    open fun setupWebView() {}

    open fun loadContent() {}

    override fun runViewHooks() {
        super.runViewHooks()
        setupWebView()
    }

    override fun runDataHooks() {
        super.runDataHooks()
        loadContent()
    }

    /**
     * What the H5 pages call as `window.basic`: the signed-in user's token, a jump to another screen (JumpParams as
     * JSON) and closing the page. The screens open over the activity shown at the time of the call.
     */
    class JsBridge {
        private val activity get() = ActivityStack.getInstance().activities.lastOrNull() as? FragmentActivity

        /** The token the page sends to the backend as its authorization header; empty when nobody is signed in. */
        @JavascriptInterface
        fun getToken(): String = SessionCache.getUser()?.token ?: ""

        /**
         * Opens what the page names: appModule, a native page (its class under com.privabex.vip.module, e.g.
         * "home.DataSyncExplainFragment") over the page, with stringParam1/2 as its arg1/arg2 and longParam1/2 as
         * arg3/arg4; else url, another H5 page with title; else questionnaire, that questionnaire.
         */
        @JavascriptInterface
        fun jump(json: String) {
            val params = JsonUtils.getGson().fromJson(json, JumpParams::class.java)
            val host = activity ?: return
            host.runOnUiThread {
                when {
                    !params.appModule.isNullOrEmpty() -> openModule(host, params)
                    !params.url.isNullOrEmpty() -> WebViewXActivity.startWebView(host, params.url, params.title)
                    params.questionnaire > 0 -> WebViewXActivity.start(host, params.questionnaire)
                }
            }
        }

        /** Closes the page's screen. */
        @JavascriptInterface
        fun close() {
            activity?.let { it.runOnUiThread { it.finish() } }
        }

        private fun openModule(host: FragmentActivity, params: JumpParams) {
            val page = runCatching {
                Class.forName("com.privabex.vip.module." + params.appModule).asSubclass(Fragment::class.java)
            }.getOrNull()
            if (page == null) {
                Logger.log("JsBridge", "no native page ${params.appModule}")
                return
            }
            val below = host.supportFragmentManager.fragments.lastOrNull()
            host.supportFragmentManager.commit {
                add(android.R.id.content, page, bundleOf("arg1" to params.stringParam1,
                    "arg2" to params.stringParam2, "arg3" to params.longParam1, "arg4" to params.longParam2))
                // As the native pages do among themselves: the page below stays, capped at STARTED, until back.
                if (host is WebViewXActivity && below != null) setMaxLifecycle(below, Lifecycle.State.STARTED)
                addToBackStack(null)
            }
        }
    }
}
