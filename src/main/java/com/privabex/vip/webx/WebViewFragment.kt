package com.privabex.vip.webx

import com.privabex.vip.webview.JsWebFragment

/** WebViewXActivity's page of type 2: a WebView of its own under the app bar, with the JS bridge (arg1 url, arg2 title). */
class WebViewFragment : JsWebFragment()
