package com.privabex.vip.module.setting

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.login.ForgetPwdActivity
import com.privabex.vip.module.login.PhoneVerifyFragment
import com.privabex.vip.module.login.SetPasswordFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
        private const val PHONE = "13800000000"
    }

    @After fun closeScreens() = TestBackend.closeScreens()

    private val server get() = TestBackend.server
    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() {
        server.store.clear()
        TestBackend.signIn(PHONE)
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        idleUntil { supportFragmentManager.fragments.any { it is T } }
        return supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun accountPage(): Pair<SettingActivity, AccountSecurityFragment> {
        val activity = buildActivity(SettingActivity::class.java).setup().get()
        activity.shown<SettingFragment>().binding.account.performClick()
        return activity to activity.shown()
    }

    private fun forgetPwd(intent: Intent) = buildActivity(ForgetPwdActivity::class.java, intent).setup().get()

    private fun smsCode() = server.store.first("smsCodes") { it["phone"].asString == PHONE }?.get("code")?.asString

    @Test
    fun newPasswordIsSetWithTheSmsCodeOfTheAccountsPhoneAndLogsOut() {
        val (settings, account) = accountPage()
        account.binding.setPwd.performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(ForgetPwdActivity::class.java.name, started.component!!.className)
        val activity = forgetPwd(started)
        val verify = activity.shown<PhoneVerifyFragment>()
        assertEquals(PHONE, verify.binding.accountInput.text.toString())
        assertFalse(verify.binding.accountInput.isEnabled)

        verify.binding.getAuthCodeButton.performClick()
        idleUntil { latestToastText() == app.getString(R.string.auth_code_send) }
        assertNull(server.lastCall("/user/login/sendSmsCode")!!.headers["authorization"])
        verify.binding.authCodeInput.setText(smsCode())
        verify.binding.nextStepButton.performClick()

        val reset = activity.shown<SetPasswordFragment>()
        reset.binding.pwd1Input.setText("secret88")
        reset.binding.pwd2Input.setText("secret88")
        reset.binding.finishButton.performClick()
        idleUntil { SessionCache.getUser() == null }
        assertEquals(app.getString(R.string.set_pwd_success_then_login), latestToastText())
        assertEquals("secret88", server.store.first("users") { it["phone"].asString == PHONE }["password"].asString)
    }

    @Test
    fun wrongInputIsRefusedBeforeAndAtTheReset() {
        val since = server.calls().size
        fun called(path: String) = server.calls().drop(since).any { it.path == path }
        val activity = forgetPwd(Intent(app, ForgetPwdActivity::class.java))
        val verify = activity.shown<PhoneVerifyFragment>()
        verify.binding.accountInput.setText("12345")
        verify.binding.getAuthCodeButton.performClick()
        assertEquals(app.getString(R.string.plz_input_correct_phone), latestToastText())
        assertFalse(called("/user/login/sendSmsCode"))

        verify.binding.accountInput.setText(PHONE)
        verify.binding.nextStepButton.performClick()
        assertEquals(app.getString(R.string.plz_input_auth_code), latestToastText())

        verify.binding.getAuthCodeButton.performClick()
        idleUntil { latestToastText() == app.getString(R.string.auth_code_send) }
        verify.binding.authCodeInput.setText("12")
        verify.binding.nextStepButton.performClick()
        val reset = activity.shown<SetPasswordFragment>()
        reset.binding.finishButton.performClick()
        assertEquals(app.getString(R.string.plz_input_password), latestToastText())
        reset.binding.pwd1Input.setText("secret88")
        reset.binding.pwd2Input.setText("secret89")
        reset.binding.finishButton.performClick()
        assertEquals(app.getString(R.string.confirm_password_not_same), latestToastText())
        assertFalse(called("/user/login/resetPwd"))

        reset.binding.pwd2Input.setText("secret88")
        reset.binding.finishButton.performClick()
        idleUntil { latestToastText() == "Wrong verification code" }
        assertNotNull(SessionCache.getUser())
        assertFalse(server.store.first("users") { it["phone"].asString == PHONE }.has("password"))
    }

    @Test
    fun cancellingTheAccountTakesTwoConfirmationsThenLogsOut() {
        val (activity, account) = accountPage()
        account.binding.unregister.performClick()
        activity.shown<CancelAccountFragment>().binding.cancelAccount.performClick()
        val sure = activity.shown<AlertDialog>()
        sure.binding.confirm.performClick()
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        idleUntil { activity.supportFragmentManager.fragments.any { it is AlertDialog && it !== sure } }
        assertNotNull(SessionCache.getUser())

        val explained = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single { it !== sure }
        assertEquals(app.getString(R.string.logout_explain), explained.binding.alertTitle.text)
        explained.binding.confirm.performClick()
        idleUntil { SessionCache.getUser() == null }
    }
}
