package com.privabex.vip.module.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privabex.vip.camera.CropImgActivity
import com.privabex.vip.camera.MedCameraActivity
import com.privabex.vip.camera.giveCropperTheGpuTextureSize
import com.privabex.vip.dialog.ListDialog
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.InputDialog
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.settled
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate
import java.time.Period
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class UserInfoFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @After fun closeScreens() = TestBackend.closeScreens()

    private val server get() = TestBackend.server
    private lateinit var uid: String

    @Before
    fun signIn() {
        server.store.clear()
        uid = TestBackend.signIn().uid!!
        server.store.first("users") { it["uid"].asString == uid }.apply {
            addProperty("nickName", "Ann"); addProperty("sex", 0); addProperty("birthday", "1990-05-01")
            addProperty("weight", 55.5); addProperty("height", 162); addProperty("m62", 70)
        }
    }

    private fun open(): Pair<SettingActivity, UserInfoFragment> {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val activity = buildActivity(SettingActivity::class.java,
            Intent(app, SettingActivity::class.java).putExtra("operateAction", 2)).setup().get()
        idleUntil { activity.supportFragmentManager.fragments.any { it is UserInfoFragment } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<UserInfoFragment>().single()
        idleUntil { SessionCache.getUser()?.birthday != null && page.subtitles(page.binding.rvInfo2).first() != "0kg" && page.settled() }
        return activity to page
    }

    private fun UserInfoFragment.subtitles(list: ViewGroup) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.subtitle).text.toString()
    }

    private fun saved(since: Int) = server.calls().drop(since).lastOrNull { it.path == "/family/updateFmBasic" }

    @Test
    fun profileIsShownFromTheServerAndEachEditIsSavedAndShown() {
        val (activity, page) = open()
        val age = Period.between(LocalDate.parse("1990-05-01"), LocalDate.now()).years
        assertEquals(listOf("Ann", activity.getString(R.string.female), "$age${activity.getString(R.string.age_unit)}", "13800000000"),
            page.subtitles(page.binding.rvInfo1))
        assertEquals(listOf("55.5kg", "162.0cm", "70.0cm"), page.subtitles(page.binding.rvInfo2))
        assertEquals(View.GONE, page.binding.rvInfo1.getChildAt(3).findViewById<View>(R.id.arrow).visibility)

        var since = server.calls().size
        page.binding.rvInfo1.getChildAt(0).performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is InputDialog } }
        val input = activity.supportFragmentManager.fragments.filterIsInstance<InputDialog>().single()
        assertEquals("Ann", input.binding.editInput.text.toString())
        input.binding.editInput.setText("Bob")
        input.binding.confirm.performClick()
        idleUntil { SessionCache.getUser()!!.nickName == "Bob" && page.subtitles(page.binding.rvInfo1)[0] == "Bob" && page.settled() }
        assertEquals(uid, saved(since)!!.str("familyUserId"))

        since = server.calls().size
        page.binding.rvInfo1.getChildAt(2).performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is TimePickerDialog } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<TimePickerDialog>().single()
        val date = generateSequence(listOf<View>(picker.binding.root)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<DatePicker>().single()
        assertEquals(listOf(1990, 4, 1), listOf(date.year, date.month, date.dayOfMonth))
        date.updateDate(2000, 0, 2)
        picker.binding.confirmButton.performClick()
        idleUntil { SessionCache.getUser()!!.birthday == "2000-01-02" && page.settled() }
        assertEquals("2000-01-02", saved(since)!!.str("birthday"))
    }

    /** Picks item of the avatar's list (0 take a photo, 1 the gallery): the screen it starts. */
    private fun SettingActivity.avatarFrom(page: UserInfoFragment, item: Int): Intent {
        page.binding.avatarLayout.performClick()
        idleUntil { supportFragmentManager.fragments.any { it is ListDialog<*> } }
        supportFragmentManager.fragments.filterIsInstance<ListDialog<*>>().single().binding.rvDialogList.getChildAt(item).performClick()
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    @Test
    fun anAvatarTakenOrPickedIsCroppedUploadedAndSaved() {
        val (activity, page) = open()
        val photo = File(activity.cacheDir, "photo.png").apply { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", this) }

        val picker = activity.avatarFrom(page, 1)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(Uri.fromFile(photo), shadowOf(activity).nextStartedActivityForResult.intent.data)

        val cameraIntent = activity.avatarFrom(page, 0)
        val camera = buildActivity(MedCameraActivity::class.java, cameraIntent).setup().get()
        camera.handlePickedImage(Uri.fromFile(photo)) // what its capture hands on
        shadowOf(activity).receiveResult(cameraIntent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        giveCropperTheGpuTextureSize()
        val cropIntent = shadowOf(activity).nextStartedActivityForResult.intent
        val crop = buildActivity(CropImgActivity::class.java, cropIntent).setup().get()
        idleUntil { crop.binding.cropImageView.wholeImageRect != null }
        crop.binding.confirmCropping.performClick()
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        idleUntil { SessionCache.getUser()!!.avatar?.contains("/oss/object") == true && page.settled() }
        val stored = server.store.list("ossObjects").single()
        val cropped = File(shadowOf(crop).resultIntent.getStringExtra("arg1")!!)
        assertArrayEquals(cropped.readBytes(), Base64.getDecoder().decode(stored["data"].asString))
        assertEquals("${server.baseUrl()}/oss/object?key=${stored["key"].asString}", SessionCache.getUser()!!.avatar)
        assertEquals(SessionCache.getUser()!!.avatar, server.store.first("users") { it["uid"].asString == uid }["avatar"].asString)
    }
}
