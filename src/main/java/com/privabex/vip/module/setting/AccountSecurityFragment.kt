package com.privabex.vip.module.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.login.ForgetPwdActivity
// import com.privabex.vip.webx.WebViewXActivity (waits for the web pages, issue 13)
import app.binding.AccountFragmentBinding
import app.res.AnimRes
import app.res.StringIds

class AccountSecurityFragment : BaseBindingFragment<AccountFragmentBinding>() {
    override fun setListeners() {
        binding.unregister.setOnClickListener {
            // The cancel page is added into this fragment's own container, on top of it rather
            // than replacing it.
            val containerViewId = containerId
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(
                    AnimRes.slide_in,
                    AnimRes.fade_out,
                    AnimRes.fade_in,
                    AnimRes.slide_out
                )
                add<CancelAccountFragment>(containerViewId)
                // Under WebViewXActivity this page is capped at STARTED, so it stays paused while
                // the cancel page covers it.
                // if (requireActivity() is WebViewXActivity) { (waits for the web pages, issue 13)
                //     setMaxLifecycle(this@AccountSecurityFragment, Lifecycle.State.STARTED) (waits for the web pages, issue 13)
                // } (waits for the web pages, issue 13)
                // Back pops the cancel page, using fade_in and slide_out, and returns here.
                addToBackStack(null)
            }
        }

        binding.setPwd.setOnClickListener {
            ForgetPwdActivity.start(requireContext(), SessionCache.getUser()?.phone)
        }
    }

    override fun updateViews() {
        setTitle(StringIds.account_security)
        // Text is null, and so empty, when no user is cached.
        binding.phoneNum.text = SessionCache.getUser()?.phone
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AccountFragmentBinding {
        return AccountFragmentBinding.inflate(inflater, null, false)
    }
}
