/*
 * Robolectric tests for the plan and sport library screens against the seeded backend. Each screen
 * is started through its start() from a bare host activity. The tests then wait for rows to load,
 * check their texts and visibility, and read the web page path a tapped row hands on in "arg1".
 * They also check the query parameters the server received.
 */
package com.privabex.vip.module.healthPlan

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.drake.brv.utils.bindingAdapter
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.entity.SportLibraryItem
import com.privabex.vip.idleUntil
import com.privabex.vip.launch
import com.privabex.vip.settled
import com.privabex.vip.shown
import com.privabex.vip.started
import com.privabex.vip.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HealthPlanTest : BackendTest() {
    /** A screen to start the others from. */
    private val host by lazy { launch<Activity>() }

    @Test
    fun sportStatusOpensOnTheSportPlansAndTheDietTabWithoutPlansShowsTheNoDataTip() {
        // The first plan has no users and is not in use; the second is in use by 1200 people.
        seed("schemes", """{"pid":1,"type":2,"duid":"d1","title":"Stretching","subTitle":"Daily","useNum":0,"schemeUrl":"u1"}""")
        seed("schemes", """{"pid":2,"type":2,"duid":"d2","title":"Morning run","subTitle":"3 km","isUse":1,"useNum":1200,"schemeUrl":"u2"}""")
        // Type 2 opens on the sport tab, which sits at position 1.
        HealthPlanActivity.start(host, 2)
        val plans = host.started<HealthPlanActivity>()

        val sport = plans.shown<SportPlanFragment>().binding
        idleUntil { sport.healthPlanList.childCount == 2 }
        assertEquals(1, plans.binding.tabLayout.selectedTabPosition)
        assertEquals(listOf("Stretching", "Morning run"), sport.healthPlanList.texts(R.id.planTitle))
        // With a use count of 0, the text is INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, sport.healthPlanList.getChildAt(0).findViewById<View>(R.id.planExtraDesc).visibility)
        val row = sport.healthPlanList.getChildAt(1)
        assertTrue(row.findViewById<View>(R.id.planUnderGoingLabel).isVisible)
        assertEquals("1200 People are using", row.findViewById<TextView>(R.id.planExtraDesc).text)
        assertFalse(sport.noDataText.isVisible)
        row.performClick()
        // The path is built from the row's schemeUrl, duid and type.
        assertEquals("/#/pages/planDetail/index?url=u2&duid=d2&type=2", shadowOf(plans).nextStartedActivity.getStringExtra("arg1"))

        plans.binding.tabLayout.getTabAt(0)!!.select()
        val diet = plans.shown<DietPlanFragment>()
        // Only type 2 plans are seeded, so the diet tab gets none; settled() waits for its load to
        // end.
        idleUntil { !diet.binding.healthPlanList.isVisible && diet.settled() }
        assertTrue(diet.binding.noDataText.isVisible)
        // The diet tab requests type "1".
        assertTrue(server.calls().any { it.path == "/scheme/selectPage" && it.str("type") == "1" })
    }

    @Test
    fun sportChosenOpensItsPageAndAFilterChosenInThePlanDialogReloadsTheLibraryAndIsKeptForItsNextOpening() {
        seed("sports", """{"pid":1,"duid":"s1","sportName":"Walk","sportIntensity":"LOW_GRADE","sportTime":15}""")
        seed("sports", """{"pid":2,"duid":"s2","sportName":"Sprint","sportIntensity":"HIGH_GRADE","sportTime":12}""")
        seed("sports", """{"pid":3,"duid":"s3","sportName":"Yoga","sportIntensity":"LOW_GRADE","sportTime":45}""")
        SportLibraryActivity.start(host)
        val library = host.started<SportLibraryActivity>()
        val list = library.binding.libraryList
        idleUntil { list.childCount == 3 }
        assertEquals(listOf("Walk", "Sprint", "Yoga"), list.texts(R.id.libraryItemTitle))
        // LOW_GRADE shows as "Low intensity" and sportTime 15 as "15Minute".
        assertEquals("Low intensity · 15Minute", list.texts(R.id.libraryItemDesc)[0])
        list.getChildAt(2).performClick()
        assertEquals("/#/pages/sportDetail/sportDetail?duid=s3", shadowOf(library).nextStartedActivity.getStringExtra("arg1"))

        // Pulling up loads the page after the last sport shown.
        for (pid in 4..53) seed("sports", """{"pid":$pid,"duid":"s$pid","sportName":"Swim","sportIntensity":"HIGH_GRADE","sportTime":60}""")
        library.binding.refreshLayout.autoLoadMore()
        idleUntil { list.bindingAdapter.models!!.size > 3 }
        // All 53 come in pid order with no repeats, so the next page started after s3.
        assertEquals((1..53).map { "s$it" }, list.bindingAdapter.models!!.map { (it as SportLibraryItem).duid })

        fun openDialog(): HealthPlanDialog {
            library.findViewById<View>(R.id.more).performClick()
            // Waits for the dialog to be resumed before its chips are clicked.
            idleUntil { library.supportFragmentManager.fragments.any { it is HealthPlanDialog && it.isResumed } }
            return library.supportFragmentManager.fragments.filterIsInstance<HealthPlanDialog>().single()
        }
        val dialog = openDialog()
        // chipB leaves Walk (15) and Sprint (12) and drops Yoga (45).
        dialog.binding.chipB.performClick()
        idleUntil { list.childCount == 2 }
        dialog.binding.chip1.performClick()
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("Walk"), list.texts(R.id.libraryItemTitle))
        val call = server.lastCall("/health/sports/selectPage")!!
        // chipB becomes durationStart 10 and durationEnd 20, and chip1 becomes LOW_GRADE, in the
        // request.
        assertEquals(listOf("10", "20", "LOW_GRADE"), listOf(call.str("durationStart"), call.str("durationEnd"), call.str("sportIntensity")))

        dialog.binding.closeImage.performClick()
        idleUntil { library.supportFragmentManager.fragments.none { it is HealthPlanDialog } }
        val again = openDialog()
        // Reopening the dialog restores both chosen filters.
        assertEquals(R.id.chip_b, again.binding.durationGroup.checkedChipId)
        assertEquals(R.id.chip_1, again.binding.intensityGroup.checkedChipId)
    }
}
