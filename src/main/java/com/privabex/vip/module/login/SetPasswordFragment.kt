/*
 * Finishes the password reset using the phone and code passed in arguments. The finish button
 * requires two non-empty, matching passwords, then posts phone, password and code. After the
 * request returns, it shows a success toast and logs the app out. A loading indicator is shown and
 * hidden around the request.
 */
package com.privabex.vip.module.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.ForgetPwdStep2Binding
import app.res.StringIds
import com.privabex.vip.App
import com.privabex.vip.common.AppContext
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ToastUtils
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class SetPasswordFragment : BaseBindingFragment<ForgetPwdStep2Binding>() {

    /**
     * Both are filled by PhoneVerifyFragment's bundle; either is "" if its key is missing.
     */
    private val phone: String by lazy { arguments?.getString("arg1") ?: "" }
    private val verifyCode: String by lazy { arguments?.getString("arg2") ?: "" }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ForgetPwdStep2Binding.inflate(inflater, parent, false)

    override fun initView() {
        getBinding().finishButton.setOnClickListener {
            val pwd1 = getBinding().pwd1Input.text.toString()
            val pwd2 = getBinding().pwd2Input.text.toString()

            // Emptiness is checked first, so two empty fields report a missing password rather
            // than a match.
            if (pwd1.isEmpty() || pwd2.isEmpty()) {
                ToastUtils.showErrorToastRes(StringIds.plz_input_password)
                return@setOnClickListener
            }

            if (pwd1 != pwd2) {
                ToastUtils.showErrorToastRes(StringIds.confirm_password_not_same)
                return@setOnClickListener
            }
            lifecycleScope.execute({
                val params: MutableMap<String, Any?> = HashMap()
                params["phone"] = phone
                params["password"] = pwd1
                params["verifyCode"] = verifyCode
                // As with the send-code request, the "authorization" header is removed.
                postRequest("/user/login/resetPwd", params)
                    .removeAllHeader("authorization")
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
                ToastUtils.showSuccessToastRes(StringIds.set_pwd_success_then_login)
                (AppContext.getApp() as App).logout()
            }, null, { showLoading(StringIds.operating) }, { hideLoading() })
        }
    }

    override fun initData() {
        setTitle(StringIds.set_pwd)
    }
}
