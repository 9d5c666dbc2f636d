package com.privabex.vip.module.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.home.HomeActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserInitActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @After fun closeScreens() = TestBackend.closeScreens()

    @Test
    fun firstProfileAsksForNameAndBirthDateThenSavesItWithHeightWeightAndAvatar() {
        TestBackend.server.store.clear()
        val uid = TestBackend.signIn().uid!!
        val activity = buildActivity(UserInitActivity::class.java).setup().get()
        val one = activity.supportFragmentManager.fragments.filterIsInstance<UserInfoFragment>().single()

        one.binding.name.setText("")
        one.binding.nextStep.performClick()
        assertEquals(activity.getString(R.string.plz_input_name), latestToastText())
        one.binding.name.setText("Cleo")
        one.binding.nextStep.performClick()
        assertEquals(activity.getString(R.string.plz_input_birth_date), latestToastText())

        one.binding.female.performClick()
        assertTrue(one.binding.female.isChecked && !one.binding.male.isChecked)
        one.binding.birthDate.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is TimePickerDialog } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<TimePickerDialog>().single()
        generateSequence(listOf<View>(picker.binding.root)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<DatePicker>().single().updateDate(1995, 2, 4)
        picker.binding.confirmButton.performClick()
        assertEquals("1995-03-04", one.binding.birthDate.text.toString())

        val picture = File(activity.cacheDir, "gallery.png").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        one.binding.avatarLayout.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idleUntil { activity.tempUser.avatar != null }

        one.binding.nextStep.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is UserBodyFragment } }
        val two = activity.supportFragmentManager.fragments.filterIsInstance<UserBodyFragment>().single()
        assertEquals(listOf("160.0cm", "50.0kg"), listOf(two.binding.height.text.toString(), two.binding.weight.text.toString()))
        two.binding.commit.performClick()
        idleUntil { activity.isFinishing }

        val saved = TestBackend.server.store.first("users") { it["uid"].asString == uid }
        assertEquals(listOf("Cleo", "0", "1995-03-04", "160.0", "50.0", activity.tempUser.avatar),
            listOf("nickName", "sex", "birthday", "height", "weight", "avatar").map { saved[it].asString })
        assertEquals(1, TestBackend.server.store.list("ossObjects").size)
        assertEquals("Cleo", SessionCache.getUser()!!.nickName)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
