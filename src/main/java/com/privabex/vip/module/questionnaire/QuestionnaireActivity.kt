/*
 * Hosts QuestionnaireFragment in a single container with the primary theme color on the status
 * bar; start launches it from any Context.
 */
package com.privabex.vip.module.questionnaire

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import app.binding.ActivityContainerBinding
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.ResourceUtils
import app.res.ColorRes

class QuestionnaireActivity : CommonActivity<ActivityContainerBinding>() {
    override fun createBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }

    override fun initContent() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)
        // After recreation the fragment manager restores the existing fragment into the container,
        // so adding again would stack a second QuestionnaireFragment.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.beginTransaction().add(binding.fragmentContainer.id, QuestionnaireFragment::class.java, null).commit()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QuestionnaireActivity::class.java))
        }
    }
}
