/*
 * Walks the first-profile flow of UserInitActivity. UserInfoFragment checks the name first and the
 * birth date second, each with its own toast. The birth date is chosen through TimePickerDialog,
 * and the avatar through a gallery result that carries a file URI. UserBodyFragment then offers
 * default height and weight, and commit saves the profile. The test expects the stored user, one
 * ossObjects entry, an updated SessionCache user and HomeActivity started as the activity
 * finishes.
 */
package com.privabex.vip.module.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.datePicker
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserInitActivityTest : BackendTest() {
    @Test
    fun firstProfileAsksForNameAndBirthDateThenSavesItWithHeightWeightAndAvatar() {
        val activity = launch<UserInitActivity>()
        val one = activity.shown<UserInfoFragment>()

        // An empty name is reported before anything else. Once a name is set, the missing birth
        // date is reported next.
        one.binding.name.setText("")
        one.binding.nextStep.performClick()
        assertEquals(activity.getString(R.string.plz_input_name), latestToastText())
        one.binding.name.setText("Cleo")
        one.binding.nextStep.performClick()
        assertEquals(activity.getString(R.string.plz_input_birth_date), latestToastText())

        // Choosing female unchecks male.
        one.binding.female.performClick()
        assertTrue(one.binding.female.isChecked && !one.binding.male.isChecked)
        one.binding.birthDate.performClick()
        val picker = activity.shown<TimePickerDialog>()
        // DatePicker months start at 0, so 2 is March and the field reads 1995-03-04.
        picker.binding.root.datePicker()!!.updateDate(1995, 2, 4)
        picker.binding.confirmButton.performClick()
        assertEquals("1995-03-04", one.binding.birthDate.text.toString())

        // A three-byte file stands in as the picked image and is returned through the result for
        // the pick intent.
        val picture = File(activity.cacheDir, "gallery.png").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        one.binding.avatarLayout.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The avatar is set asynchronously after the result arrives.
        idleUntil { activity.tempUser.avatar != null }

        one.binding.nextStep.performClick()
        val two = activity.shown<UserBodyFragment>()
        // The body step starts at 160.0cm and 50.0kg.
        assertEquals(listOf("160.0cm", "50.0kg"), listOf(two.binding.height.text.toString(), two.binding.weight.text.toString()))
        two.binding.commit.performClick()
        idleUntil { activity.isFinishing }

        val saved = store.first("users") { it["uid"].asString == uid }
        // Every stored field is read as a string. Female is saved as "0", and the avatar must
        // match tempUser.avatar.
        assertEquals(listOf("Cleo", "0", "1995-03-04", "160.0", "50.0", activity.tempUser.avatar),
            listOf("nickName", "sex", "birthday", "height", "weight", "avatar").map { saved[it].asString })
        // Exactly one object is stored for the avatar.
        assertEquals(1, store.list("ossObjects").size)
        assertEquals("Cleo", SessionCache.getUser()!!.nickName)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
