/*
 * Shows UserInfoFragment in a single container, after caching the current session user in tempUser
 * so that it is set before the fragment is added.
 */
package com.privabex.vip.module.login

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.binding.ActivityContainerBinding
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.User
import com.privabex.vip.mmkv.SessionCache

class UserInitActivity : CommonActivity<ActivityContainerBinding>() {

    lateinit var tempUser: User
    var pendingArg: String? = null

    companion object UserInitLauncher {
        fun start(context: Context) {
            val intent = Intent(context, UserInitActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initFragment() {
        // Throws if SessionCache holds no user; tempUser is reassigned on every call, including
        // after recreation, because this runs before the early return below.
        tempUser = SessionCache.getUser()!!

        // A restored fragment is kept rather than duplicated.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.commit {
            add<UserInfoFragment>(binding.fragmentContainer.id)
        }
    }

    override fun createBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }
}
