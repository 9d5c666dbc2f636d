/*
 * Container screen for the health data authorization page: it tints the status bar with the theme
 * primary color and adds the authorization fragment to the container once.
 */
package com.privabex.vip.module.home

import android.view.LayoutInflater
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.getColorValue
import app.binding.ActivityContainerBinding
import com.privabex.vip.R

/**
 * HUAWEI Health Kit 授权容器 Activity
 *
 * 用于打开授权 Fragment（HuaweiHealthKitAuthFragment）。
 */
class HuaweiHealthKitAuthActivity : CommonActivity<ActivityContainerBinding>() {

    companion object {}

    override fun setupViews() {
        window.statusBarColor = R.color.md_theme_primary.getColorValue()
        // After recreation the fragment manager restores the existing fragment, so this return
        // stops a second copy being added on top.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.beginTransaction().apply {
            add(binding.fragmentContainer.id, HuaweiHealthKitAuthFragment::class.java, null)
        }.commit()
    }

    /**
     * Empty by default.
     */
    var pageTitle: String = ""

    override fun inflateBinding() = ActivityContainerBinding.inflate(LayoutInflater.from(this))
}
