package com.privabex.vip.webx

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import app.binding.WebTranViewXBinding
import com.privabex.vip.webview.BaseWebFragment

/**
 * WebViewXActivity's page (every type but 2): a WebView from WebXHelper's pool under the see-through title bar,
 * back in the pool when the page's view goes. arg1 is the address (a "/#/…" route of the H5 site), arg2 the title.
 */
class WebViewPageFragment : BaseWebFragment<WebTranViewXBinding>() {
    private val url by lazy { arguments?.getString("arg1") ?: "" }
    private val title by lazy { arguments?.getString("arg2") ?: "" }
    val webView: BaseWebView by lazy { WebXHelper.getInstance().obtainWebView(requireActivity()) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WebTranViewXBinding =
        WebTranViewXBinding.inflate(inflater, container, false)

    override fun setupWebView() {
        showTitle(title)
        webView.setLifecycleOwner(viewLifecycleOwner)
        binding.container.addView(webView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Back goes back in the page's history first, then closes the page.
        backPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                isEnabled = false
                backPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun loadContent() {
        webView.loadUrl(url)
    }
}
