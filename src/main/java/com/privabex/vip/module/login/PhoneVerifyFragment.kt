/*
 * Collects a phone number and an SMS code, the first step of setting a password. The get-code
 * button checks the number, posts it to the send-code endpoint and then counts down on the button.
 * The next-step button checks both inputs and stacks SetPasswordFragment over this one with the
 * number and code as arguments. If arguments carry a number, initData fills it in and locks the
 * input.
 */
package com.privabex.vip.module.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.ForgetPwdStep1Binding
import app.res.AnimRes
import app.res.StringIds
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.PhoneUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.tryAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class PhoneVerifyFragment : BaseBindingFragment<ForgetPwdStep1Binding>() {
    /**
     * Under the "arg1" key, defaulting to "" when absent, which leaves the input editable.
     */
    private val phone: String by lazy { arguments?.getString("arg1") ?: "" }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) = ForgetPwdStep1Binding.inflate(inflater,parent,false)

    /**
     * The current send-and-countdown coroutine; taps are ignored while ResourceUtils.isJobActive
     * reports it active, so a new code cannot be requested during the countdown.
     */
    private var authCodeJob: Job? = null
    override fun initView() {
        getBinding().getAuthCodeButton.setOnClickListener {
            if (ResourceUtils.isJobActive(authCodeJob)) {
                return@setOnClickListener
            }
            val account = getBinding().accountInput.text.toString()
            if (account.isEmpty() || !PhoneUtils.isValidPhone(account)) {
                ToastUtils.showErrorToastRes(StringIds.plz_input_correct_phone)
                return@setOnClickListener
            }
            // The request drops the "authorization" header, and tryAwait yields null on failure,
            // which the code check below treats like any non-200 reply.
            authCodeJob = lifecycleScope.launchX {
                val data = postRequest(
                    "/user/login/sendSmsCode",
                    mapOf("phone" to getBinding().accountInput.text?.toString())
                ).removeAllHeader("authorization")
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .tryAwait()
                if (data?.code != 200) {
                    // Shows the server's msg, or the numeric code as text when msg is null.
                    ToastUtils.showErrorToastText(data?.msg ?: data?.code.toString())
                    return@launchX
                }
                ToastUtils.showSuccessToastRes(StringIds.auth_code_send)
                // Countdown before another code can be requested
                repeat(60) {
                    getBinding().getAuthCodeButton.text =
                        "${60 - it}${ResourceUtils.getString(StringIds.get_again_after_second)}"
                    delay(1000)
                }
                // Restores the label once the countdown ends.
                getBinding().getAuthCodeButton.setText(StringIds.get_auth_code)
            }
        }

        getBinding().nextStepButton.setOnClickListener {
            val account = getBinding().accountInput.text.toString()
            if (account.isEmpty() || !PhoneUtils.isValidPhone(account)) {
                ToastUtils.showErrorToastRes(StringIds.plz_input_correct_phone)
                return@setOnClickListener
            }

            val authCode = getBinding().authCodeInput.text.toString()
            if (authCode.isEmpty()) {
                ToastUtils.showErrorToastRes(StringIds.plz_input_auth_code)
                return@setOnClickListener
            }

            // These keys match the ones SetPasswordFragment reads for phone and verification code.
            val bundle = bundleOf("arg1" to account, "arg2" to authCode)
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                AnimRes.slide_in,
                AnimRes.fade_out,
                AnimRes.fade_in,
                AnimRes.slide_out
            )
            // add rather than replace keeps this fragment in place beneath the new one.
            transaction.add(
                containerId(),
                SetPasswordFragment::class.java, bundle
            )
            if (requireActivity() is WebViewXActivity) {
                // Caps this fragment at STARTED, so it does not reach RESUMED while the next step
                // sits above it.
                transaction.setMaxLifecycle(this, Lifecycle.State.STARTED)
            }
            // Going back pops SetPasswordFragment and shows this step again with its inputs.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun initData() {
        setTitle(StringIds.set_pwd)
        // Only a number passed in arguments locks the field; otherwise it stays editable.
        if(phone.isNotEmpty()){
            getBinding().accountInput.setText(phone)
            getBinding().accountInput.isEnabled = false
            getBinding().accountInput.alpha = 0.5f
        }
    }
}
