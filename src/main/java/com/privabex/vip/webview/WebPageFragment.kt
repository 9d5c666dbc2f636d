/*
 * Displays a web page in a WebView under a title bar. It uses the same settings, back handling and
 * load logic as JsWebFragment, but with the WebTranViewBinding layout and no JavaScript bridge
 * object. The callback field and the WebViewClient that records the first finished URL are set
 * only in setupWebView, so the back logic and onDestroyView depend on that hook having run.
 * loadContent opens the arg1 url with GET, or POSTs the arg4 string when it is not empty.
 */
package com.privabex.vip.webview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import app.binding.WebTranViewBinding
import com.privabex.vip.tools.Logger

class WebPageFragment : BaseWebFragment<WebTranViewBinding>(){

    /**
     * Set only in setupWebView; onDestroyView unregisters it from the dispatcher.
     */
    lateinit var callback : OnBackPressedCallback

    private val url by lazy {
        arguments?.getString("arg1")?:""
    }

    /**
     * Unlike the other fields, a missing title stays null here and becomes an empty string only
     * when shown.
     */
    private val title by lazy {
        arguments?.getString("arg2")
    }
    private val extra3 by lazy {
        arguments?.getString("arg3")?:""
    }
    private val extraContent by lazy {
        arguments?.getString("arg4")?:""
    }
    /**
     * Holds only the first finished page URL; it feeds the back handler's exit check.
     */
    private var currentUrl :String? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WebTranViewBinding {
       return WebTranViewBinding.inflate(inflater,container,false)
    }

    override fun bindListeners() {
        // The title bar's back button dispatches a normal back press, so the callback registered
        // in setupWebView decides what happens.
        binding.titleBar.appBack.setOnClickListener {
            backPressedDispatcher.onBackPressed()
        }
    }

    override fun loadContent() {
        Logger.log(WebPageFragment::class.java.simpleName, "打开H5页面 url:$url")
        // POST is chosen only when arg4 held a non-empty string; for example "k=v" is sent as its
        // UTF-8 bytes.
        if(extraContent.isEmpty()){
            binding.webView.loadUrl(url)
        }else{
            binding.webView.postUrl(url,extraContent.toByteArray())
        }
    }

    override fun onDestroyView() {
        // Teardown order: stop the load, unregister the back callback, clear the chrome client and
        // download listener, then destroy; a caught exception still lets the base class clean up.
        runCatching {
            binding.webView.apply {
                stopLoading()
                callback.remove()
                webChromeClient = null
                setDownloadListener(null)
                destroy()
            }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's activity in step with the fragment lifecycle.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }


    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun setupWebView() {
        showTitle(title?:"")
        // Each branch that leaves the screen disables this callback first; otherwise the repeated
        // onBackPressed would reach it again instead of the next handler.
        callback = backPressedDispatcher.addCallback {
            // Both must hold: the first loaded page contains the support host string and is still
            // on screen; then back exits without using history.
            if (currentUrl?.contains("support.qq.com")== true && currentUrl == binding.webView.url) {
                callback.isEnabled = false
                backPressedDispatcher.onBackPressed()
            } else {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    callback.isEnabled = false
                    backPressedDispatcher.onBackPressed()
                }
            }
        }
        with(binding.webView) {
            settings.run {
                allowFileAccess = true
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true

                cacheMode = WebSettings.LOAD_DEFAULT
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

                useWideViewPort = true
                loadWithOverviewMode = true
                // Blocks HTTP content inside HTTPS pages.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                setGeolocationEnabled(true)
                setSupportZoom(false)
            }
            // No addJavascriptInterface call is made in this class, so pages get no bridge object.
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Set once: after pages A and then B finish, currentUrl stays A.
                    currentUrl = currentUrl ?: url
                    super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(v: WebView?, request: WebResourceRequest?): Boolean {
                    val uri = request?.url
                    if (uri == null) {
                        return super.shouldOverrideUrlLoading(v, request)
                    }
                    super.shouldOverrideUrlLoading(v, request)
                    // Loads the requested URL itself and returns true, so the WebView treats the
                    // navigation as handled.
                    v?.loadUrl(uri.toString())
                    return true
                }
            }
        }
    }
}
