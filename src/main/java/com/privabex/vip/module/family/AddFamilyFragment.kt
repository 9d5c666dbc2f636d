/*
 * Lets the user bind a phone number as a family member by first requesting an SMS code and then
 * posting that code, the session user's uid and the phone to the bind endpoint. Both buttons run
 * checkPhoneNumber inside their coroutine before any request. The send-code coroutine is kept in
 * countdownJob and includes the whole countdown, which blocks a resend until it ends. After a
 * successful bind the fragment posts an empty "operateAction" result and navigates back.
 */
package com.privabex.vip.module.family

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.binding.FamilyAddBinding
import rxhttp.wrapper.cahce.CacheMode
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.PhoneUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.res.StringIds
import rxhttp.toParser
import rxhttp.tryAwait

class AddFamilyFragment : BaseBindingFragment<FamilyAddBinding>() {
    /**
     * Set on each send-code tap. It stays active for the request plus the 60-second countdown.
     */
    private var countdownJob: Job? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FamilyAddBinding =
            FamilyAddBinding.inflate(inflater, container, false)

    override fun initTitle() {
        setTitle(StringIds.add_family)
    }

    override fun initListeners() {
        // 返回按钮
        binding.appBar.appBack.setOnClickListener {
            navigator.navigateBack()
        }
        // 发送验证码
        binding.getAuthCode.setOnClickListener {
            // A tap is ignored while the previous send-code job is still running, so no second SMS
            // can be requested during the countdown.
            if (ResourceUtils.isActive(countdownJob)) return@setOnClickListener
            countdownJob = lifecycleScope.execute({
                showLoading(StringIds.operating)

                // checkPhoneNumber hides the loading indicator itself on failure, so returning
                // here leaves no spinner behind.
                if (!checkPhoneNumber()) return@execute

                val phone = binding.editPhone.text?.toString()
                val result = postRequest(
                    path = "/user/login/sendSmsCode",
                    mapOf("phone" to phone)
                ).toParser(ResultBodyParser<Any>()).tryAwait()

                // A null result from tryAwait also lands here. In that case orEmpty turns the
                // missing message into an empty toast text.
                if (result?.code != 200) {
                    hideLoading()
                    ToastUtils.showErrorToastText(result?.msg.orEmpty())
                } else {
                    hideLoading()
                    ToastUtils.showSuccessToastRes(StringIds.auth_code_send)
                    repeat(60) {
                        binding.getAuthCode.setText("${60 - it}${ResourceUtils.getString(StringIds.get_again_after_second)}")
                        delay(1000)
                    }
                    binding.getAuthCode.setText(StringIds.get_auth_code)
                }
            })
        }
        // 添加
        binding.commit.setOnClickListener {
            // Only the presence of a code is checked before launching. The phone checks run inside
            // the coroutine.
            if (!validateAuthCode()) return@setOnClickListener

            lifecycleScope.execute(
                {
                    if (!checkPhoneNumber()) return@execute

                    val params = HashMap<String, String?>()
                    params["code"] = binding.editAuthCode.text.toString()
                    params["mainUserId"] = SessionCache.user?.uid
                    params["phone"] = binding.editPhone.text.toString()
                    // Unlike the tryAwait call above, await yields no null result, so the toast
                    // and navigation below run only when this call returns.
                    postRequest(
                        path = "/familyRelative/bind",
                        params,
                        showProgress = false,
                        needLogin = false,
                        failedBehavior = CacheMode.ONLY_NETWORK,
                    ).toParser(ResultBodyParser<Any>()).await()

                    ToastUtils.showSuccessToastRes(StringIds.bind_success)
                    // The empty bundle carries no data. The key alone tells a listener registered
                    // for "operateAction" that a bind succeeded.
                    setFragmentResult("operateAction", bundleOf())
                    navigator.navigateBack()
                },
                lockName = null,
                start = {
                    showLoading(StringIds.operating)
                },
                complete = {
                    hideLoading()
                }
            )
        }
    }

    /**
     * Phones already bound, read once from the "arg1" argument. Without arguments the list is
     * empty and the duplicate check never fails.
     */
    private val boundPhones: ArrayList<String> by lazy {
        arguments?.getStringArrayList("arg1") ?: arrayListOf()
    }

    private fun validateAuthCode(): Boolean {
        if (binding.editAuthCode.text.isNullOrEmpty()) {
            ToastUtils.showErrorToastRes(StringIds.plz_input_auth_code)
            return false
        }

        return true
    }

    /**
     * Checks run in order: empty, malformed, already bound, then the user's own number. The first
     * failure hides loading, shows its message and returns false.
     */
    private suspend fun checkPhoneNumber(): Boolean {
        val phone = binding.editPhone.text?.toString()
        val toastValid = { resId: Int ->
            /** 校验失败时关闭加载提示 */
            hideLoading()
            ToastUtils.showErrorToastRes(resId)
        }

        if (phone.isNullOrEmpty()) {
            toastValid(StringIds.plz_input_phone_num)
            return false
        }
        if (!PhoneUtils.isPhone(phone)) {
            toastValid(StringIds.plz_input_correct_phone_num)
            return false
        }
        if (boundPhones.contains(phone)) {
            toastValid(StringIds.user_is_binded)
            return false
        }
        // With no user in the session the left side is null, so this check passes.
        if (SessionCache.user?.phone == phone) {
            toastValid(StringIds.can_not_bind_self_phone)
            return false
        }

        return true
    }
}
