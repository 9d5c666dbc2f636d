/*
 * Hosts the health document screens in one container and holds the uid whose document is shown.
 * start passes the uid as the arg1 extra, and HealthDocFragment is added once as the root screen.
 */
package com.privabex.vip.module.healthDoc

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.commit
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.tools.ThemeUtils
import app.binding.ActivityContainerBinding
import app.res.AttrRes

class HealthDocumentActivity : CommonActivity<ActivityContainerBinding>() {

    companion object {
        fun start(context: Context, uid: String? = SessionCache.getUser()?.uid) {
            val intent = Intent(context, HealthDocumentActivity::class.java)
            intent.putExtra("arg1", uid)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): ActivityContainerBinding = ActivityContainerBinding.inflate(LayoutInflater.from(this))

    /**
     * This is resolved on first access only: a missing or null arg1 extra falls back to the
     * logged-in user's uid, and the result stays cached afterwards.
     */
    private val uidLazy = lazy { intent.getStringExtra("arg1") ?: SessionCache.getUser()?.uid }

    val uid: String? by uidLazy

    override fun setupViews() {
        window.statusBarColor = ThemeUtils.getAttrColor(this, AttrRes.themeColor)
        // After recreation the FragmentManager has already restored the root fragment, and adding
        // it again would stack a second copy.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        val fm = supportFragmentManager
        fm.commit {
            add(binding.fragmentContainer.id, HealthDocFragment::class.java, null)
        }
    }
}
