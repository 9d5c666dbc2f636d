/*
 * Step two of the first profile. Rulers for height and weight start from tempUser, or from
 * defaults by sex. On commit, both values go into tempUser, the whole profile is posted and stored
 * as the session's user, and Home opens. The user property reads UserInitActivity's tempUser on
 * each access, so this fragment and UserInfoFragment share one object; the fragment works only
 * inside that activity.
 */
package com.privabex.vip.module.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.UserInitTwoBinding
import app.res.StringIds
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.NumberUtils
import com.privabex.vip.tools.ToastUtils
import rxhttp.toAwait

/**
 * The first profile, step two: the height and weight on rulers (the ranges and, by sex, the starting values
 * of the settings' pickers). Commit saves the whole profile (/family/updateFmBasic), keeps it as the session's
 * user and opens Home.
 */
class UserBodyFragment : BaseBindingFragment<UserInitTwoBinding>() {
    private val user get() = (requireActivity() as UserInitActivity).tempUser

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        UserInitTwoBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.heightRuler.setOnValueChangedListener { binding.height.text = "${NumberUtils.formatNumber(it, 1)}cm" }
        binding.weightRuler.setOnValueChangedListener { binding.weight.text = "${NumberUtils.formatNumber(it, 1)}kg" }
        // A height of 0 (not yet set) falls back to 160 cm for sex 0 (female) and 170 cm
        // otherwise. Weight falls back to 50 or 60 kg the same way.
        val height = user.height.toFloat().takeIf { it > 0f } ?: if (user.sex == 0) 160f else 170f
        val weight = user.weight.toFloat().takeIf { it > 0f } ?: if (user.sex == 0) 50f else 60f
        // Height runs from 90 to 220 and weight from 30 to 120; the starting values above must lie
        // inside these ranges.
        binding.heightRuler.setValue(90f, 220f, height, 0.1f, 10)
        binding.weightRuler.setValue(30f, 120f, weight, 0.1f, 10)
    }

    override fun bindListeners() {
        binding.commit.setOnClickListener {
            // The values are written before the request, so tempUser keeps them even if saving
            // fails, and a second tap sends them again.
            user.height = binding.heightRuler.currentValue.toDouble()
            user.weight = binding.weightRuler.currentValue.toDouble()
            lifecycleScope.execute({
                // familyUserId and mainUserId are both the user's own uid, so this saves the
                // user's own profile rather than a family member's.
                val profile = hashMapOf(
                    "familyUserId" to user.uid, "mainUserId" to user.uid, "nickName" to user.nickName, "avatar" to user.avatar,
                    "sex" to user.sex, "birthday" to user.birthday, "height" to user.height, "weight" to user.weight
                )
                // The response body is discarded. A failure throws out of the block, so the steps
                // after it are skipped: the session user is not set and Home does not open.
                postRequest("/family/updateFmBasic", profile).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
                // The user is stored as the session's user only after the server has accepted the
                // profile.
                SessionCache.setUser(user)
                ToastUtils.showSuccessToastRes(StringIds.save_success)
                HomeActivity.start(requireContext())
                // Finishing closes the profile setup, so pressing back from Home does not return
                // to it.
                requireActivity().finish()
            }, null, { showLoading(StringIds.operating) }, { hideLoading() })
        }
    }
}
