/*
 * Helpers that read the screen size in pixels and the status bar height, and that set a view's
 * visibility.
 */
package com.privabex.vip.tools

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import com.privabex.vip.App
import com.privabex.vip.common.AppContext

fun Context.screenHeight(): Int {
    val dm: DisplayMetrics = resources.displayMetrics
    return dm.heightPixels
}

fun Context.screenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

/**
 * 获得状态栏的高度
 */
fun statusBarHeight(): Int {
    // Reads the system status_bar_height size in pixels and divides it by the app's density, so
    // the result is in dp. For example, 63 px at density 2.625 gives 24; toInt drops any fraction.
    val systemSize = Resources.getSystem()
        .getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"))
    return (systemSize / (AppContext.getApp() as App).resources.displayMetrics.density).toInt()
}

/**
 * Generated once on first read, so every read returns the same id.
 */
val viewId by lazy { View.generateViewId() }

/**
 * 隐藏
 */
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * 不可见但任占据空间
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * 显示
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}
