package com.privabex.vip.webview

import androidx.viewbinding.ViewBinding
import com.privabex.vip.common.BaseBindingFragment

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
}
