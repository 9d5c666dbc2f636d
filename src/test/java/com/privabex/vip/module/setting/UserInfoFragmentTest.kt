/*
 * Tests the profile page (UserInfoFragment, opened in SettingActivity with operateAction 2)
 * against the BackendTest harness: seeded profile values are shown, edits are saved through
 * "/family/updateFmBasic", and avatars from gallery or camera are cropped, uploaded and stored.
 * The @Before method seeds the user record, open() waits until the page shows the loaded data, and
 * saved() finds the update sent after a given call count. The avatar test forwards each activity
 * result by hand: picker or camera, then CropImgActivity, then back to the settings activity.
 */
package com.privabex.vip.module.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.camera.CropImgActivity
import com.privabex.vip.camera.MedCameraActivity
import com.privabex.vip.camera.giveCropperTheGpuTextureSize
import com.privabex.vip.datePicker
import com.privabex.vip.dialog.InputDialog
import com.privabex.vip.dialog.ListDialog
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.launch
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.settled
import com.privabex.vip.shown
import com.privabex.vip.texts
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.time.LocalDate
import java.time.Period
import java.util.Base64
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class UserInfoFragmentTest : BackendTest() {
    @Before
    fun profile() {
        store.first("users") { it["uid"].asString == uid }.apply {
            // sex 0 is shown as female; weight, height and m62 fill the second list in that order.
            addProperty("nickName", "Ann"); addProperty("sex", 0); addProperty("birthday", "1990-05-01")
            addProperty("weight", 55.5); addProperty("height", 162); addProperty("m62", 70)
        }
    }

    private fun open(): Pair<SettingActivity, UserInfoFragment> {
        val activity = launch<SettingActivity>(Intent(app, SettingActivity::class.java).putExtra("operateAction", 2))
        val page = activity.shown<UserInfoFragment>()
        // Waits for the session birthday, for the weight row to move off its 0kg placeholder and
        // for the page to settle.
        idleUntil { SessionCache.getUser()?.birthday != null && page.binding.rvInfo2.texts(R.id.subtitle).first() != "0kg" && page.settled() }
        return activity to page
    }

    /**
     * The last profile update after the first since calls, or null if none was sent.
     */
    private fun saved(since: Int) = server.calls().drop(since).lastOrNull { it.path == "/family/updateFmBasic" }

    @Test
    fun profileIsShownFromTheServerAndEachEditIsSavedAndShown() {
        val (activity, page) = open()
        // Age is computed from today so the check holds on any date.
        val age = Period.between(LocalDate.parse("1990-05-01"), LocalDate.now()).years
        assertEquals(listOf("Ann", activity.getString(R.string.female), "$age${activity.getString(R.string.age_unit)}", "13800000000"),
            page.binding.rvInfo1.texts(R.id.subtitle))
        // Values are shown with one decimal: 162 becomes 162.0cm and 70 becomes 70.0cm.
        assertEquals(listOf("55.5kg", "162.0cm", "70.0cm"), page.binding.rvInfo2.texts(R.id.subtitle))
        // The phone row (index 3) has no arrow, marking it as not editable.
        assertEquals(View.GONE, page.binding.rvInfo1.getChildAt(3).findViewById<View>(R.id.arrow).visibility)

        var since = server.calls().size
        page.binding.rvInfo1.getChildAt(0).performClick()
        val input = activity.shown<InputDialog>()
        assertEquals("Ann", input.binding.editInput.text.toString())
        input.binding.editInput.setText("Bob")
        input.binding.confirm.performClick()
        idleUntil { SessionCache.getUser()!!.nickName == "Bob" && page.binding.rvInfo1.texts(R.id.subtitle)[0] == "Bob" && page.settled() }
        // The save names the user by familyUserId.
        assertEquals(uid, saved(since)!!.str("familyUserId"))

        since = server.calls().size
        page.binding.rvInfo1.getChildAt(2).performClick()
        val picker = activity.shown<TimePickerDialog>()
        val date = picker.binding.root.datePicker()!!
        // DatePicker months count from 0, so May is 4.
        assertEquals(listOf(1990, 4, 1), listOf(date.year, date.month, date.dayOfMonth))
        // Month 0, day 2 is saved as 2000-01-02.
        date.updateDate(2000, 0, 2)
        picker.binding.confirmButton.performClick()
        idleUntil { SessionCache.getUser()!!.birthday == "2000-01-02" && page.settled() }
        assertEquals("2000-01-02", saved(since)!!.str("birthday"))
    }

    /** Picks item of the avatar's list (0 take a photo, 1 the gallery): the screen it starts. */
    private fun SettingActivity.avatarFrom(page: UserInfoFragment, item: Int): Intent {
        // Returns the intent started for a result, which the caller answers with receiveResult.
        page.binding.avatarLayout.performClick()
        shown<ListDialog<*>>().binding.rvDialogList.getChildAt(item).performClick()
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    @Test
    fun anAvatarTakenOrPickedIsCroppedUploadedAndSaved() {
        val (activity, page) = open()
        // A 64 by 48 PNG in the cache dir serves as both the picked and the captured image.
        val photo = File(activity.cacheDir, "photo.png").apply { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", this) }

        val picker = activity.avatarFrom(page, 1)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // A gallery result starts the cropper with the picked URI as its data; that crop is left
        // unfinished.
        assertEquals(Uri.fromFile(photo), shadowOf(activity).nextStartedActivityForResult.intent.data)

        val cameraIntent = activity.avatarFrom(page, 0)
        val camera = launch<MedCameraActivity>(cameraIntent)
        // Feeds the camera the file, and its result is forwarded to settings as the system would.
        camera.handlePickedImage(Uri.fromFile(photo)) // what its capture hands on
        shadowOf(activity).receiveResult(cameraIntent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        giveCropperTheGpuTextureSize()
        // This crop intent is the one started after the camera result.
        val cropIntent = shadowOf(activity).nextStartedActivityForResult.intent
        val crop = launch<CropImgActivity>(cropIntent)
        // The crop can only be confirmed once the image has loaded.
        idleUntil { crop.binding.cropImageView.wholeImageRect != null }
        crop.binding.confirmCropping.performClick()
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        // Waits until the session avatar is an address on the test server.
        idleUntil { SessionCache.getUser()!!.avatar?.startsWith(server.baseUrl()) == true && page.settled() }
        // Only the camera path finished its crop, so exactly one object is stored.
        val stored = store.list("ossObjects").single()
        val cropped = File(shadowOf(crop).resultIntent.getStringExtra("arg1")!!)
        // The stored object's Base64 data decodes to the cropped file's bytes.
        assertArrayEquals(cropped.readBytes(), Base64.getDecoder().decode(stored["data"].asString))
        val avatar = SessionCache.getUser()!!.avatar!!
        assertArrayEquals(cropped.readBytes(), URL(avatar).readBytes()) // the storage serves it back at the saved address
        // The user record holds the same address as the session.
        assertEquals(avatar, store.first("users") { it["uid"].asString == uid }["avatar"].asString)
    }
}
