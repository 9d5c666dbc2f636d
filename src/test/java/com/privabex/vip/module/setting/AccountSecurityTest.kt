/*
 * Drives the account security pages of SettingActivity under Robolectric against the BackendTest
 * harness, covering password reset by SMS code and account cancellation. Each test clicks bound
 * views, waits with idleUntil for a toast or a session change, then checks the harness's stored
 * records ("users", "smsCodes") and recorded calls. A reset walks PhoneVerifyFragment and then
 * SetPasswordFragment inside ForgetPwdActivity, so a code step must come before the password step.
 * Logout is judged by SessionCache.getUser() turning null.
 */
package com.privabex.vip.module.setting

import android.content.Intent
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.login.ForgetPwdActivity
import com.privabex.vip.module.login.PhoneVerifyFragment
import com.privabex.vip.module.login.SetPasswordFragment
import com.privabex.vip.shown
import com.privabex.vip.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest : BackendTest() {
    /**
     * The verify screen is asserted to prefill exactly this number, so it has to be the logged-in
     * account's phone; smsCode and the users lookups also key on it.
     */
    private val phone = "13800000000"

    /**
     * Returns the activity as well as the page, because later steps need it to catch started
     * activities and dialogs.
     */
    private fun accountPage(): Pair<SettingActivity, AccountSecurityFragment> {
        val activity = launch<SettingActivity>()
        activity.shown<SettingFragment>().binding.account.performClick()
        return activity to activity.shown<AccountSecurityFragment>()
    }

    /**
     * Reads the code the backend stored for this phone when sendSmsCode ran. It is null until a
     * code has been sent.
     */
    private fun smsCode() = store.first("smsCodes") { it["phone"].asString == phone }?.get("code")?.asString

    @Test
    fun newPasswordIsSetWithTheSmsCodeOfTheAccountsPhoneAndLogsOut() {
        val (settings, account) = accountPage()
        // The set-password row starts ForgetPwdActivity from settings, prefilled with the
        // account's phone and locked.
        account.binding.setPwd.performClick()
        val activity = settings.started<ForgetPwdActivity>()
        val verify = activity.shown<PhoneVerifyFragment>()
        assertEquals(phone, verify.binding.accountInput.text.toString())
        assertFalse(verify.binding.accountInput.isEnabled)

        verify.binding.getAuthCodeButton.performClick()
        // Sending is asynchronous, so the test waits for the sent toast before reading the stored
        // code.
        idleUntil { latestToastText() == app.getString(R.string.auth_code_send) }
        // The send request carries no authorization header, even though a user is logged in.
        assertNull(server.lastCall("/user/login/sendSmsCode")!!.headers["authorization"])
        verify.binding.authCodeInput.setText(smsCode())
        verify.binding.nextStepButton.performClick()

        val reset = activity.shown<SetPasswordFragment>()
        reset.binding.pwd1Input.setText("secret88")
        reset.binding.pwd2Input.setText("secret88")
        reset.binding.finishButton.performClick()
        // A successful reset logs the user out, which clears the session user.
        idleUntil { SessionCache.getUser() == null }
        assertEquals(app.getString(R.string.set_pwd_success_then_login), latestToastText())
        // The stored password equals the typed text.
        assertEquals("secret88", store.first("users") { it["phone"].asString == phone }["password"].asString)
    }

    @Test
    fun wrongInputIsRefusedBeforeAndAtTheReset() {
        // Counts earlier calls so that called() only sees requests made from here on.
        val since = server.calls().size
        fun called(path: String) = server.calls().drop(since).any { it.path == path }
        // Opened directly rather than from settings, so the phone field starts empty and editable.
        val activity = launch<ForgetPwdActivity>(Intent(app, ForgetPwdActivity::class.java))
        val verify = activity.shown<PhoneVerifyFragment>()
        // Five digits fails the local phone check, so no SMS request is sent.
        verify.binding.accountInput.setText("12345")
        verify.binding.getAuthCodeButton.performClick()
        assertEquals(app.getString(R.string.plz_input_correct_phone), latestToastText())
        assertFalse(called("/user/login/sendSmsCode"))

        verify.binding.accountInput.setText(phone)
        // A valid phone with an empty code is refused locally with a prompt.
        verify.binding.nextStepButton.performClick()
        assertEquals(app.getString(R.string.plz_input_auth_code), latestToastText())

        verify.binding.getAuthCodeButton.performClick()
        idleUntil { latestToastText() == app.getString(R.string.auth_code_send) }
        // Two characters is a wrong code, yet the next step still opens the password page, so the
        // code is only judged by the server at reset.
        verify.binding.authCodeInput.setText("12")
        verify.binding.nextStepButton.performClick()
        val reset = activity.shown<SetPasswordFragment>()
        // Both password fields are empty here.
        reset.binding.finishButton.performClick()
        assertEquals(app.getString(R.string.plz_input_password), latestToastText())
        reset.binding.pwd1Input.setText("secret88")
        reset.binding.pwd2Input.setText("secret89")
        reset.binding.finishButton.performClick()
        assertEquals(app.getString(R.string.confirm_password_not_same), latestToastText())
        // Neither local refusal reached the reset endpoint.
        assertFalse(called("/user/login/resetPwd"))

        reset.binding.pwd2Input.setText("secret88")
        reset.binding.finishButton.performClick()
        // The server's wrong-code message is shown verbatim as a toast.
        idleUntil { latestToastText() == "Wrong verification code" }
        // After the refused reset the user stays logged in and no password is stored.
        assertNotNull(SessionCache.getUser())
        assertFalse(store.first("users") { it["phone"].asString == phone }.has("password"))
    }

    @Test
    fun cancellingTheAccountTakesTwoConfirmationsThenLogsOut() {
        val (activity, account) = accountPage()
        account.binding.unregister.performClick()
        activity.shown<CancelAccountFragment>().binding.cancelAccount.performClick()
        val sure = activity.shown<AlertDialog>()
        sure.binding.confirm.performClick()
        // Advances the main looper's clock by 600 ms so delayed work after the first confirmation
        // can run before waiting for the second dialog.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        idleUntil { activity.supportFragmentManager.fragments.any { it is AlertDialog && it !== sure } }
        // The first confirmation alone does not log out.
        assertNotNull(SessionCache.getUser())

        // The first dialog may still be in the fragment list, so the second one is picked by
        // identity.
        val explained = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single { it !== sure }
        assertEquals(app.getString(R.string.logout_explain), explained.binding.alertTitle.text)
        explained.binding.confirm.performClick()
        // Only the explaining dialog's confirm ends the session.
        idleUntil { SessionCache.getUser() == null }
    }
}
