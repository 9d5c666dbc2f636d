/*
 * Hosts the family screens in one fragment container: start opens it, and initContent tints the
 * status bar and places FamilyManageFragment as the first screen.
 */
package com.privabex.vip.module.family

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import app.binding.ActivityContainerBinding
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.ResourceUtils
import app.res.ColorRes

class FamilyActivity : CommonActivity<ActivityContainerBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FamilyActivity::class.java))
        }
    }

    override fun createBinding(): ActivityContainerBinding =
            ActivityContainerBinding.inflate(LayoutInflater.from(this))

    override fun initContent() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)

        // After recreation the fragment manager restores the existing fragment. This check
        // prevents a second copy from being stacked on top of it.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(binding.fragmentContainer.id, FamilyManageFragment::class.java, null)
                    .commit()
        }
    }
}
