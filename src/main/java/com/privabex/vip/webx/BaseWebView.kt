package com.privabex.vip.webx

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.privabex.vip.network.Api
import com.privabex.vip.webview.BaseWebFragment

/**
 * The app's WebView: an address starting with "/" is a page of the app's H5 site (Api.H5.H5_URL); it pauses,
 * resumes and goes back to WebXHelper's pool with the lifecycle it is given. Its pages run JavaScript, follow their
 * links to the H5 site in the app (others open in the browser) and reach the app through the JS bridge "basic".
 */
@SuppressLint("SetJavaScriptEnabled")
class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var touchActionType = 0
    /** Set when the pool hands the view on: the history is cleared once the next page is in it. */
    internal var clearHistoryOnLoad = false

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (isH5Page(request.url)) return false
                if (request.isForMainFrame) runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                return true
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                if (clearHistoryOnLoad && url != "about:blank") {
                    clearHistoryOnLoad = false
                    view.clearHistory()
                }
            }
        }
        addJavascriptInterface(BaseWebFragment.JsBridge(), "basic")
    }

    override fun loadUrl(url: String) {
        super.loadUrl(if (url.startsWith("/")) Api.H5.H5_URL + url else url)
    }

    private fun isH5Page(page: Uri): Boolean {
        val site = Uri.parse(Api.H5.H5_URL)
        return page.scheme.equals(site.scheme, true) && page.host.equals(site.host, true) && page.port == site.port
    }

    /** Follows the owner: paused and resumed with it, and handed back to the pool when it is destroyed. */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = onResume()
            override fun onPause(owner: LifecycleOwner) = onPause()
            override fun onDestroy(owner: LifecycleOwner) {
                (parent as? ViewGroup)?.removeView(this@BaseWebView)
                WebXHelper.getInstance().recycle(this@BaseWebView)
            }
        })
    }

    /** 1: a gesture that starts on the page stays with the page (a scrolling parent does not take it); 0: the default. */
    fun setTouchActionType(type: Int) {
        touchActionType = type
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (touchActionType == 1 && event.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }
}
