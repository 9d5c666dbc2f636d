/*
 * Shows the result of a tongue session. start puts the TongueSession under "arg1", and setupView
 * passes that same value under "arg1" to a TongueQuestionFragment placed in the container.
 */
package com.privabex.vip.module.tongue

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import app.binding.ActivityContainerBinding
import app.res.ColorRes
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.TongueSession
import com.privabex.vip.tools.ResourceUtils

class TongueReportActivity : CommonActivity<ActivityContainerBinding>() {

    override fun createBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * The session is read from the intent only when setupView first uses it, and it is null if the
     * extra is missing.
     */
    val session by lazy { intent.getParcelableExtra<TongueSession>("arg1") }

    override fun setupView() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)
        // After recreation, the fragment manager restores the fragment already in the container,
        // so adding it again would stack a second copy.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.beginTransaction()
            .add(binding.fragmentContainer.id, TongueQuestionFragment::class.java, bundleOf("arg1" to session))
            .commit()
    }

    companion object {
        fun start(context: Context, tongueSession: TongueSession) {
            val intent = Intent(context, TongueReportActivity::class.java)
                .putExtra("arg1", tongueSession)
            context.startActivity(intent)
        }
    }
}
