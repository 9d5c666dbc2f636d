/*
 * Hosts one settings page in a single fragment container. The companion launchers start the
 * activity with or without the operateAction extra, and setupContent adds the page that the extra
 * selects.
 */
package com.privabex.vip.module.setting

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.ResourceUtils
import app.binding.ActivityContainerBinding
import app.res.ColorRes

class SettingActivity : CommonActivity<ActivityContainerBinding>() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }

        fun launchOperateAction1(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java).apply {
                putExtra("operateAction", 1)
            })
        }

        fun launchOperateAction2(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java).apply {
                putExtra("operateAction", 2)
            })
        }
    }

    // Selects the page to show: 0 settings, 1 about, 2 user info
    val operateAction by lazy { intent.getIntExtra("operateAction", 0) }

    override fun setupContent() {
        // The status bar takes the theme's primary color on every setup, including recreation,
        // because this runs before the early return.
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)
        // On recreation the restored fragment is already in the container, so adding another would
        // stack a duplicate page.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.commit {
            // Any value other than 0, 1 or 2 commits an empty transaction and leaves the container
            // blank.
            when (operateAction) {
                0 -> add<SettingFragment>(binding.fragmentContainer.id)
                1 -> add<AboutFragment>(binding.fragmentContainer.id)
                2 -> add<UserInfoFragment>(binding.fragmentContainer.id)
            }
        }
    }

    override fun createBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }
}
