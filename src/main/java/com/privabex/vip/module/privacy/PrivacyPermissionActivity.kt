/*
 * Starts the privacy screen and puts FamilyPrivacyFragment into its container, just once.
 */
package com.privabex.vip.module.privacy

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import app.binding.ActivityContainerBinding
import com.privabex.vip.common.CommonActivity

/** The privacy screen opened from Mine: hosts FamilyPrivacyFragment, which opens its sub-pages in the same container. */
class PrivacyPermissionActivity : CommonActivity<ActivityContainerBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacyPermissionActivity::class.java))
        }
    }

    override fun createBinding(): ActivityContainerBinding =
        ActivityContainerBinding.inflate(LayoutInflater.from(this))

    override fun initContent() {
        // After a recreation, such as a text size change, the fragment manager restores the
        // fragment itself; adding it again would stack a second copy.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager
            .beginTransaction()
            .add(binding.fragmentContainer.id, FamilyPrivacyFragment::class.java, null)
            .commit()
    }
}
