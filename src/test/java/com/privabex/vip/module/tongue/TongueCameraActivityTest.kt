/*
 * Tests the tongue capture flow: TongueCameraActivity collects front, back and face photos, posts
 * them, then opens TongueReportActivity, whose TongueQuestionFragment posts the ticked answers and
 * opens the report page. Photos come in through the gallery picker's result (pick), the help
 * button's guide shows which step is current (guide), and the three marks show which photo is next
 * (marks). Questions are seeded in the backend store before each test, and questions() starts the
 * report directly from a hand-built TongueSession to skip the camera.
 */
package com.privabex.vip.module.tongue

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.TongueQuestion
import com.privabex.vip.entity.TongueSession
import com.privabex.vip.idleUntil
import com.privabex.vip.launch
import com.privabex.vip.shown
import com.privabex.vip.webx.WebViewXActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class TongueCameraActivityTest : BackendTest() {
    @Before
    fun seedQuestions() {
        TongueCameraActivity.sessionId = "" // kept for the process: an earlier test's id holds an earlier user's uid
        // Two questions are seeded, and they come back in seed order.
        seed("tongueQuestions", """{"name":"Dry mouth","value":"q1"}""")
        seed("tongueQuestions", """{"name":"Cold hands","value":"q2"}""")
    }

    /**
     * An 8 by 8 PNG temp file, deleted when the JVM exits.
     */
    private fun picture(name: String) = File.createTempFile(name, ".png").apply {
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this)
        deleteOnExit()
    }

    /** Picks the file from the gallery, as the system's picker hands it back. */
    private fun TongueCameraActivity.pick(file: File) {
        // The gallery button starts a picker for result, which is answered with the file's URI.
        binding.galleryButton.performClick()
        val picker = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** The guide the help button shows, closed again. */
    private fun TongueCameraActivity.guide(): DialogFragment {
        // Waits until no dialog remains so the next call finds a fresh guide; the returned type
        // shows the current step.
        binding.helpButton.performClick()
        val guide = shown<DialogFragment>()
        guide.requireView().findViewById<View>(R.id.close).performClick()
        idleUntil { supportFragmentManager.fragments.none { it is DialogFragment } }
        return guide
    }

    /**
     * Visibility of the front, back and face marks; the visible one is the photo expected next.
     */
    private fun TongueCameraActivity.marks() = listOf(binding.tongueFrontMarkLayout, binding.tongueBackMarkLayout, binding.faceMarkLayout)
        .map { it.visibility == View.VISIBLE }

    @Test
    fun threePhotosWithTheirGuidesAreUploadedAndTheQuestionsShown() {
        val camera = launch<TongueCameraActivity>()
        val photos = listOf(picture("front"), picture("back"), picture("face"))
        // Each control and photo mark has a colour of its own; only the first photo's mark shows at the start.
        val colours = with(camera.binding) {
            listOf(backButton.drawable, galleryButton.drawable, helpButton.drawable, switchCameraButton.drawable, takePhotoButton.drawable,
                tongueFrontMarkLayout.background, tongueBackMarkLayout.background, faceMarkLayout.background)
        }.map { (it as? GradientDrawable)?.color?.defaultColor ?: (it as ColorDrawable).color }
        // Equal sizes mean no two colours repeat.
        assertEquals(colours.size, colours.toSet().size)
        assertEquals(listOf(true, false, false), camera.marks())

        // The guide changes with each step: intro, back guide, then face guide.
        assertTrue(camera.guide() is TongueIntroFragment)
        camera.pick(photos[0])
        assertEquals(listOf(false, true, false), camera.marks())
        assertTrue(camera.guide() is TongueBackGuideDialog)
        camera.pick(photos[1])
        assertEquals(listOf(false, false, true), camera.marks())
        assertTrue(camera.guide() is TongueFaceGuideDialog)
        camera.pick(photos[2])
        // After the third photo the upload runs and the camera finishes.
        idleUntil { camera.isFinishing }

        val upload = server.lastCall("/diagnoseTongue/diagnoseTongueQuestion")!!
        assertEquals(uid, upload.str("uid"))
        // The first 18 characters are "apereport" (9) plus the first 9 of the uid.
        assertEquals("apereport" + uid.take(9), upload.str("sessionId")!!.take(18))
        // Parts file, file2 and file3 carry the front, back and face photos in that order.
        assertEquals(photos.map { it.readBytes().toList() }, listOf("file", "file2", "file3").map { upload.files[it]!!.toList() })
        val opened = shadowOf(camera).nextStartedActivity
        // The report is started with a TongueSession whose id matches the uploaded sessionId.
        assertEquals(upload.str("sessionId"), opened.getParcelableExtra<TongueSession>("arg1")!!.session_id)

        val questions = launch<TongueReportActivity>(opened).shown<TongueQuestionFragment>()
        idleUntil { questions.binding.questionList.childCount == 2 }
        assertEquals(listOf("Dry mouth", "Cold hands"), (0 until 2).map {
            questions.binding.questionList.getChildAt(it).findViewById<TextView>(R.id.secondaryTextView).text.toString()
        })
    }

    /**
     * Starts the report from session s-1 with two questions, bypassing the camera.
     */
    private fun questions(): Pair<TongueReportActivity, TongueQuestionFragment> {
        val session = TongueSession("s-1", listOf(TongueQuestion("Dry mouth", "q1"), TongueQuestion("Cold hands", "q2")))
        val report = launch<TongueReportActivity>(Intent(app, TongueReportActivity::class.java).putExtra("arg1", session))
        val questions = report.shown<TongueQuestionFragment>()
        idleUntil { questions.binding.questionList.childCount == 2 }
        return report to questions
    }

    @Test
    fun theTickedAnswersArePostedAndTheReportOpens() {
        // Seeds a session record for s-1 owned by this uid before answering.
        seed("tongueSessions", """{"session_id":"s-1","uid":"$uid"}""")
        val (report, questions) = questions()

        questions.binding.questionList.getChildAt(1).performClick()
        questions.binding.commitButton.performClick()
        idleUntil { report.isFinishing }

        val answers = server.lastCall("/diagnoseTongue/diagnoseTongueReport")!!
        assertEquals("s-1", answers.str("session_id"))
        // Only the second row was ticked, so only q2 is posted.
        assertEquals(listOf("q2"), answers.params["answers"].asJsonArray.map { it.asJsonObject["value"].asString })
        val opened = shadowOf(report).nextStartedActivity
        assertEquals(WebViewXActivity::class.java.name, opened.component!!.className)
        // The report page is a WebViewXActivity whose address ends with the session id.
        assertTrue(opened.getStringExtra("arg1")!!.endsWith("?sessionId=s-1"))
    }

    @Test
    fun backOnTheQuestionsAsksBeforeQuitting() {
        val (report, _) = questions()
        // Each back press shows an AlertDialog: cancel keeps the questions open, confirm finishes.
        fun back(): AlertDialog {
            report.onBackPressedDispatcher.onBackPressed()
            return report.shown()
        }
        back().binding.cancel.performClick()
        idleUntil { report.supportFragmentManager.fragments.none { it is AlertDialog } }
        assertFalse(report.isFinishing)
        back().binding.confirm.performClick()
        assertTrue(report.isFinishing)
    }

    @Test
    fun aFailedUploadShowsTheReasonAndStartsOver() {
        val camera = launch<TongueCameraActivity>()
        camera.pick(picture("front"))
        camera.pick(picture("back"))
        // The third file is text, so the upload is refused and the server's reason is shown.
        camera.pick(File.createTempFile("face", ".png").apply { writeText("not a picture"); deleteOnExit() })
        val dialog = camera.shown<UploadErrorDialog>()
        assertEquals("file3 is not a picture", dialog.binding.reasonText.text.toString())
        // After the failure the marks return to the first photo.
        assertEquals(listOf(true, false, false), camera.marks())
        assertFalse(camera.isFinishing)
        dialog.binding.closeImage.performClick()
        idleUntil { camera.supportFragmentManager.fragments.none { it is UploadErrorDialog } }
        // Closing the dialog leaves the flow at its first step, with the intro guide.
        assertTrue(camera.guide() is TongueIntroFragment)
    }
}
