package com.privabex.vip.webx

import android.app.Activity
import android.app.Application
import android.content.MutableContextWrapper
import android.webkit.WebSettings
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's pool of WebViews: a page takes one (obtainWebView) and its lifecycle hands it back (recycle), so the
 * next page does not build a new one. init warms the WebView engine up on the pool's threads.
 */
class WebXHelper private constructor() {
    private var threadCount = 1
    private lateinit var app: Application
    private val pool = ArrayDeque<BaseWebView>()
    private lateinit var executor: ExecutorService

    fun setThreadCount(count: Int) {
        threadCount = count
    }

    fun init(app: Application) {
        this.app = app
        pool.clear()
        if (::executor.isInitialized) executor.shutdown()
        executor = Executors.newFixedThreadPool(threadCount)
        // Reading the default user agent loads the WebView engine, which the first page then finds ready.
        executor.execute { runCatching { WebSettings.getDefaultUserAgent(app) } }
    }

    /** A WebView from the pool (or a new one), running in the activity's context. */
    fun obtainWebView(activity: Activity): BaseWebView {
        val webView = pool.removeFirstOrNull() ?: BaseWebView(MutableContextWrapper(app))
        (webView.context as MutableContextWrapper).baseContext = activity
        webView.clearHistory()
        webView.clearHistoryOnLoad = true
        return webView
    }

    /** Takes a WebView back: blank, out of its activity's context. */
    fun recycle(webView: BaseWebView) {
        webView.stopLoading()
        webView.loadUrl("about:blank")
        (webView.context as MutableContextWrapper).baseContext = app
        if (webView !in pool) pool.addLast(webView)
    }

    companion object {
        private val instance = WebXHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
