/*
 * Tests the questionnaire screens and the cardiovascular result. answeredTheHeartQuestionnaire
 * edits the signed-in user's body data and seeds one answer to questionnaire pid 1, created at
 * mayFirst, with the given risk factors. The first test opens the list from the home entrance,
 * checks the descriptions, the page size, the web start and the refetch on return, then follows
 * history to CVDResultActivity. The second reaches the result through CVDIntroActivity and toggles
 * a factor. The third shows both screens with no answer stored.
 */
package com.privabex.vip.module.questionnaire

import android.app.Activity
import android.os.Looper
import android.view.View
import app.binding.RiskFactorItemBinding
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.module.home.HomeFragment
import com.privabex.vip.settled
import com.privabex.vip.shown
import com.privabex.vip.started
import com.privabex.vip.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class QuestionnaireTest : BackendTest() {
    /** 1 May, 08:00, local time. */
    private val mayFirst = LocalDateTime.of(2025, 5, 1, 8, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** A screen to start the others from. */
    private val host by lazy { launch<Activity>() }

    /** The person answered the cardiovascular questionnaire (pid 1) on 1 May with these risk factors. */
    private fun answeredTheHeartQuestionnaire(vararg factors: String) {
        // The risk figures asserted later depend on these values: age 60, sex 1, height 175 and
        // weight 70.
        store.first("users") { it.get("uid").asString == uid }.apply {
            addProperty("ageF", 60.0)
            addProperty("sex", 1)
            addProperty("height", 175)
            addProperty("weight", 70)
        }
        // Each factor is appended as `,"name":1`. For smoking and sbp that adds
        // `,"smoking":1,"sbp":1`, and with no factors nothing is appended.
        seed("questionnaireResults", """{"familyUserId":"$uid","questionnairePid":1,"createTime":$mayFirst
            ${factors.joinToString("") { ""","$it":1""" }}}""")
    }

    @Test
    fun homeEntranceListsTheQuestionnairesWithTheirLastAnswerAndHistoryOpensTheHeartResult() {
        seed("questionnaires", """{"pid":1,"title":"Heart risk","explains":"Ten-year risk","questionNum":12}""")
        seed("questionnaires", """{"pid":2,"title":"Sleep","explains":"How you sleep","questionNum":1}""")
        answeredTheHeartQuestionnaire()
        // A member record, so the home tab shows the entrances; the first one opens the
        // questionnaires.
        seed("memberServiceInfo", """{"uid":"$uid","memberType":1}""")
        val home = launch<HomeActivity>()
        val entrances = home.shown<HomeFragment>().binding.rvEntrance
        idleUntil { entrances.childCount > 0 }
        entrances.getChildAt(0).findViewById<View>(R.id.entrance).performClick()
        val screen = home.started<QuestionnaireActivity>()
        val page = screen.shown<QuestionnaireFragment>()
        val list = page.binding.rvQuestion
        idleUntil { list.childCount == 2 }

        assertEquals(listOf("Heart risk", "Sleep"), list.texts(R.id.evaluationTitle))
        // Only the answered questionnaire shows a last evaluation date. The unanswered one says it
        // has not been evaluated.
        assertEquals(listOf("共12个问题 | Recently evaluate time05/01", "1个问题 | Not evaluate yet"), list.texts(R.id.evaluationDesc))
        // The list is requested with a page size of 30.
        assertEquals("30", server.lastCall("/questionnaire/app/page")!!.str("pageSize"))
        list.getChildAt(1).performClick()
        // The second row starts the web page for questionnaire pid 2.
        assertEquals("/#/pages/questionnaire/questionnaire?pid=2", shadowOf(screen).nextStartedActivity.getStringExtra("arg1"))
        // Back from the questionnaire, the first page is fetched again and takes the list's place.
        val since = server.calls().size
        TestBackend.screens.last().pause().resume()
        idleUntil { server.calls().drop(since).any { it.path == "/questionnaire/app/page" } && page.settled() }
        // Still 2 items rather than 4, so the refetched page replaced the list instead of
        // extending it.
        assertEquals(2, list.adapter!!.itemCount)

        page.requireView().findViewById<View>(R.id.more).performClick()
        idleUntil { screen.supportFragmentManager.fragments.any { it is EvaluationHistoryFragment && it.binding.rvHistory.childCount == 1 } }
        val history = screen.shown<EvaluationHistoryFragment>().binding.rvHistory
        assertEquals(listOf("Heart risk"), history.texts(R.id.evaluationTitle))
        assertEquals(listOf("Evaluate time : 05/01"), history.texts(R.id.evaluationTime))
        // History is queried with the signed-in uid as familyUserId and holds the one seeded
        // answer.
        assertEquals(uid, server.lastCall("/questionnaire/result/history")!!.str("familyUserId"))

        history.getChildAt(0).performClick()
        screen.started<CVDResultActivity>()
    }

    @Test
    fun resultShowsTheRiskOfTheAnswersAndSwitchingAFactorOnRecomputesItWithoutThatFactor() {
        answeredTheHeartQuestionnaire("smoking", "sbp")
        CVDIntroActivity.start(host)
        val intro = host.started<CVDIntroActivity>()
        // With an answer stored, the intro finishes on its own and starts the result screen.
        idleUntil { intro.isFinishing }
        val result = intro.started<CVDResultActivity>()
        val b = result.binding
        idleUntil { b.factorList.childCount == 2 }

        // Figures for the seeded body data with smoking and sbp set: heart age 75, ten-year risk
        // 35.80 and 15.
        assertEquals("75", b.heartAge.text)
        assertEquals("35.80", b.tenYearRisk.text)
        assertEquals("15", b.noCvdComingYear.text)
        assertEquals("Evaluate time:2025-05-01 08:00:00", b.evaluateTime.text)
        assertEquals("Risk factors to act on: sbp, smoking", b.evaluateSuggestion.text)
        // The factor rows are listed in this order, with smoking at index 1.
        assertEquals(listOf("Control bp", "Quit smoking"), b.factorList.texts(R.id.riskTitle))

        // Toggling row 1 sends cvdCalculateByFactor, which carries smoking "1" and sbp "0".
        RiskFactorItemBinding.bind(b.factorList.getChildAt(1)).riskFactorSwitch.performClick()
        idleUntil { server.lastCall("/user/cvd/cvdCalculateByFactor") != null }
        // Each poll also advances the main looper by 100 ms, so work posted with a delay gets to
        // run.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); b.heartAge.text == "67" }
        val call = server.lastCall("/user/cvd/cvdCalculateByFactor")!!
        assertEquals(listOf("1", "0"), listOf(call.str("smoking"), call.str("sbp")))
        // The recomputed risk becomes 21.82, and heart age becomes 67.
        assertEquals("21.82", b.tenYearRisk.text)

        // Evaluating again starts the web questionnaire for pid 1 and finishes the result screen.
        b.evaluateAgain.performClick()
        assertEquals("/#/pages/questionnaire/questionnaire?pid=1", shadowOf(result).nextStartedActivity.getStringExtra("arg1"))
        assertTrue(result.isFinishing)
    }

    @Test
    fun withoutAnswersTheIntroStaysAndTheResultScreenClosesWithAnError() {
        CVDIntroActivity.start(host)
        val since = server.calls().size
        val intro = host.started<CVDIntroActivity>()
        // With no answer stored, the intro still requests cvdCalculate but stays open and starts
        // nothing.
        idleUntil { server.calls().drop(since).any { it.path == "/user/cvd/cvdCalculate" } && intro.settled() }
        assertFalse(intro.isFinishing)
        assertNull(shadowOf(intro).nextStartedActivity)

        // Opened directly with no answer, the result screen requests getUserShape, shows a toast
        // and finishes.
        val result = launch<CVDResultActivity>()
        idleUntil { result.isFinishing }
        assertEquals("Fetch content failed", latestToastText())
        assertTrue(server.lastCall("/user/cvd/getUserShape") != null)
    }
}
