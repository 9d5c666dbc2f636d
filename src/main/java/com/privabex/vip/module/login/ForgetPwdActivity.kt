/*
 * Shows PhoneVerifyFragment in a single container: start passes an optional string as the "arg1"
 * extra, and initFragment forwards that value to the fragment as its "arg1" argument.
 */
package com.privabex.vip.module.login

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.binding.ActivityContainerBinding
import app.res.ColorRes
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.ResourceUtils

class ForgetPwdActivity : CommonActivity<ActivityContainerBinding>() {

    /**
     * Read lazily from the launching intent, and null when start was called without a value.
     */
    val arg1: String? by lazy { intent.getStringExtra("arg1") }

    companion object ForgetPwdLauncher {
        fun start(context: Context, arg1: String? = null) {
            val intent = Intent(context, ForgetPwdActivity::class.java).apply {
                putExtra("arg1", arg1)
            }
            context.startActivity(intent)
        }
    }

    override fun initFragment() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)

        // A fragment already in the container means it was restored after recreation, so adding
        // another would stack a duplicate.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.commit {
            add<PhoneVerifyFragment>(binding.fragmentContainer.id, args = bundleOf("arg1" to arg1))
        }
    }

    override fun createBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }
}
