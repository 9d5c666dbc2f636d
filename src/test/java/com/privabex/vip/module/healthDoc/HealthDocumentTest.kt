/*
 * Robolectric tests that drive the health document screens against the fake backend from
 * BackendTest. Each test seeds server-side collections, opens the document for the user's uid,
 * taps one of its rows to open a history page, and fills and confirms the dialogs that page
 * raises. It then checks both the page's lists and the records the store kept. The private helpers
 * wrap the repeated steps and wait through idleUntil after each action that starts async work, so
 * every assertion sees settled state.
 */
package com.privabex.vip.module.healthDoc

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.datePicker
import com.privabex.vip.dialog.InputDialog
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mineTab
import com.privabex.vip.offline
import com.privabex.vip.settled
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.shown
import com.privabex.vip.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HealthDocumentTest : BackendTest() {
    /**
     * ISO form of today, so today.take(4) is the year: "2024-03-05" gives "2024". pick() with no
     * date is compared against this value.
     */
    private val today = LocalDate.now().toString()

    /**
     * Runs before each test; the duids d1, d2 and o1 come back as the saved catalogue ids when a
     * catalogue entry is chosen.
     */
    @Before
    fun catalogues() {
        // Seed order fixes rvAll positions: Hypertension at 0, Diabetes at 1.
        seed("diseaseCatalogue", """{"duid":"d1","name":"Hypertension"}""")
        seed("diseaseCatalogue", """{"duid":"d2","name":"Diabetes"}""")
        seed("operationCatalogue", """{"duid":"o1","name":"Appendectomy"}""")
    }

    /**
     * The returned activity is the receiver for open, dialog, input and pick below.
     */
    private fun openDocument() = launch<HealthDocumentActivity>(Intent().putExtra("arg1", uid)).also { it.shown<HealthDocFragment>() }

    private fun RecyclerView.row(position: Int): View {
        // A position that is not laid out has no view holder, so the list scrolls first and waits
        // until one is bound; the !! after the wait relies on this.
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * For each adapter position, joins the texts of the given views with a space; trim drops the
     * gap when a second text is empty, e.g. "Penicillin" with a blank date stays "Penicillin".
     */
    private fun RecyclerView.texts(vararg ids: Int) = (0 until adapter!!.itemCount).map { position ->
        ids.joinToString(" ") { row(position).findViewById<TextView>(it).text.toString() }.trim()
    }

    /** Taps the document's row and returns the page it opens once its lists have come back from the server. */
    private inline fun <reified F : Fragment> HealthDocumentActivity.open(row: Int, crossinline loaded: F.() -> Boolean): F {
        // single() requires exactly one HealthDocFragment. The row index picks the category: 0
        // past, 1 family, 2 surgery, 3 allergy, 6 marital, as the tests use it.
        supportFragmentManager.fragments.filterIsInstance<HealthDocFragment>().single().binding.healthDocList.row(row).performClick()
        // Waits until a fragment of type F has a view and its loaded check, run with that fragment
        // as receiver, holds.
        idleUntil { supportFragmentManager.fragments.any { it is F && it.view != null && it.loaded() } }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private inline fun <reified D : Fragment> HealthDocumentActivity.dialog(): D {
        // Waits for the view as well as the fragment, because callers touch its binding next.
        idleUntil { supportFragmentManager.fragments.any { it is D && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<D>().single()
    }

    private fun HealthDocumentActivity.input(text: String) = dialog<InputDialog>().run {
        // Does not wait for the dialog to close, so a refused empty entry leaves it open for the
        // caller to check.
        binding.editInput.setText(text)
        binding.confirm.performClick()
    }

    /** Picks the date on the time picker that is open (today when date is null) and confirms it. */
    private fun HealthDocumentActivity.pick(date: LocalDate? = null) = dialog<TimePickerDialog>().run {
        // DatePicker months start at zero, so 6 May 2020 becomes updateDate(2020, 4, 6).
        if (date != null) binding.pickerContainer.datePicker()!!.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        binding.confirmButton.performClick()
        // Waits until the picker is gone, so a following dialog() call cannot find this one.
        idleUntil { supportFragmentManager.fragments.none { it is TimePickerDialog } }
    }

    /**
     * Reads every stored object of a list in store order as its fields joined by spaces; JSON null
     * prints as "-", e.g. "Gout 2024 -".
     */
    private fun saved(list: String, vararg fields: String) = store.list(list).map { o ->
        fields.joinToString(" ") { if (o.get(it).isJsonNull) "-" else o.get(it).asString }
    }

    @Test
    fun mineOpensTheUsersDocumentWithItsCategories() {
        val home = launch<HomeActivity>()
        val mine = home.mineTab()
        // Index 1 is clicked, so at least two children must be laid out first.
        idleUntil { mine.binding.rvFun1.childCount > 1 }
        mine.binding.rvFun1.getChildAt(1).performClick()
        val doc = home.started<HealthDocumentActivity>()
        assertEquals(uid, doc.intent.getStringExtra("arg1"))
        val list = doc.shown<HealthDocFragment>().binding.healthDocList
        assertEquals("My health doc", doc.findViewById<TextView>(R.id.appTitle).text)
        // The order of these nine titles is the row numbering used by open() in the other tests.
        assertEquals(listOf("Past medical history", "Family medical history", "Surgery history", "Allergy history",
            "Use medicine history", "Personal history", "Marital history", "Menstruation history", "Sport habit"),
            list.texts(R.id.healDocTitle))
    }

    @Test
    fun pastAndFamilyHistoryAddRemoveAndSaveDiseases() {
        // One record is linked to a catalogue entry and one is free text with a null duid.
        seed("diseaseHistory", """{"familyUserId":"$uid","type":"0","disease":"Diabetes","diseaseDate":"2015","diseaseDuid":"d2"}""")
        seed("diseaseHistory", """{"familyUserId":"$uid","type":"0","disease":"Old cold","diseaseDate":"2001","diseaseDuid":null}""")
        val doc = openDocument()
        val past = doc.open<MedicalHistoryFragment>(0) { binding.rvSelect.models?.size == 2 }
        assertEquals(listOf("Diabetes 2015", "Old cold 2001"), past.binding.rvSelect.texts(R.id.selectRiskName, R.id.riskTime))
        assertEquals(listOf("Hypertension", "Diabetes"), past.binding.rvAll.texts(R.id.canSelectRiskName))
        // Removes "Old cold"; Diabetes stays selected, so tapping it in rvAll is refused with the
        // already-exists toast.
        past.binding.rvSelect.row(1).findViewById<View>(R.id.removeRisk).performClick()
        past.binding.rvAll.row(1).performClick()
        assertEquals(doc.getString(R.string.value_already_exist), latestToastText())
        // Choosing a catalogue disease asks for a date; the list keeps only its year, "2020".
        past.binding.rvAll.row(0).performClick()
        doc.pick(LocalDate.of(2020, 5, 6))
        // "Other" asks for a name, then a date; pick() with no argument keeps today's.
        past.binding.otherButton.performClick()
        doc.input("Gout")
        doc.pick()
        // Added entries are shown before the seeded one, newest first.
        assertEquals(listOf("Gout ${today.take(4)}", "Hypertension 2020", "Diabetes 2015"), past.binding.rvSelect.texts(R.id.selectRiskName, R.id.riskTime))
        past.binding.saveButton.performClick()
        idleUntil { !past.isAdded }
        assertEquals(doc.getString(R.string.save_success), latestToastText())
        // The store now holds only these three past records; "Old cold" is gone, and Gout has no
        // catalogue id.
        assertEquals(listOf("Hypertension 2020 d1", "Diabetes 2015 d2", "Gout ${today.take(4)} -"),
            saved("diseaseHistory", "disease", "diseaseDate", "diseaseDuid"))

        // Family history takes no year.
        val family = doc.open<MedicalHistoryFragment>(1) { binding.rvSelect.models != null }
        // Nothing is stored for family history, so the empty tip shows.
        assertEquals(View.VISIBLE, family.binding.emptyTip.visibility)
        family.binding.rvAll.row(1).performClick()
        family.binding.saveButton.performClick()
        idleUntil { !family.isAdded }
        // The family page sends type "1" where the past page's records carry "0".
        assertEquals("1", server.lastCall("/health/archives/disease/history/add")!!.str("type"))
        // Saving family history leaves the three past records as they were.
        assertEquals(listOf("0 Hypertension", "0 Diabetes", "0 Gout", "1 Diabetes"), saved("diseaseHistory", "type", "disease"))
    }

    @Test
    fun surgeryHistoryAddsRemovesAndSavesOperations() {
        // Surgery dates are kept whole (yyyy-MM-dd), unlike the disease year.
        seed("operationHistory", """{"familyUserId":"$uid","operation":"Knee","operationDate":"2019-03-01","operationDuid":null}""")
        val doc = openDocument()
        val page = doc.open<SurgeryHistoryFragment>(2) { binding.selectSurgeryRecyclerView.models?.size == 1 }
        assertEquals(listOf("Knee 2019-03-01"), page.binding.selectSurgeryRecyclerView.texts(R.id.selectRiskName, R.id.riskTime))
        page.binding.selectSurgeryRecyclerView.row(0).findViewById<View>(R.id.removeRisk).performClick()
        // Removing the only selection shows the empty tip again.
        assertEquals(View.VISIBLE, page.binding.emptyTip.visibility)
        page.binding.surgeryRecyclerView.row(0).performClick()
        doc.pick(LocalDate.of(2021, 5, 6))
        page.binding.addOtherRisk.performClick()
        doc.input("Cataract")
        doc.pick()
        assertEquals(View.GONE, page.binding.emptyTip.visibility)
        page.binding.save.performClick()
        idleUntil { !page.isAdded }
        assertEquals(doc.getString(R.string.save_success), latestToastText())
        // Knee was removed before saving and is not stored; Cataract has no catalogue id.
        assertEquals(listOf("Appendectomy 2021-05-06 o1", "Cataract $today -"),
            saved("operationHistory", "operation", "operationDate", "operationDuid"))
    }

    @Test
    fun otherHistoriesReplaceTheStoredRecordsOfTheirType() {
        // One record for each type. The type picks which field holds the name, by the index list
        // used below.
        seed("userRecords", """{"uid":"$uid","type":0,"allergy":"Penicillin"}""")
        seed("userRecords", """{"uid":"$uid","type":4,"medication":"Aspirin","date":"2024-01-02"}""")
        seed("userRecords", """{"uid":"$uid","type":5,"personal":"Smoker"}""")
        seed("userRecords", """{"uid":"$uid","type":2,"menstruation":"x","date":"2024-02-03"}""")
        seed("userRecords", """{"uid":"$uid","type":3,"exercise":"Running"}""")
        // row of the document: what it shows, the entry typed in (none for menstruation), whether a date is asked for
        for ((row, shows, name, dated) in listOf(listOf(3, "Penicillin", "Pollen", false), listOf(4, "Aspirin 2024-01-02", "Insulin", true),
            listOf(5, "Smoker", "Drinker", false), listOf(7, "Menstruation time 2024-02-03", null, true), listOf(8, "Running", "Swimming", false))) {
            // A new activity for each row, because committing finishes it.
            val doc = openDocument()
            // Each of these rows opens a page found as a BaseOtherHisFragment.
            val page = doc.open<BaseOtherHisFragment>(row as Int) { binding.otherHisRecyclerView.models?.size == 1 }
            assertEquals(listOf(shows), page.binding.otherHisRecyclerView.texts(R.id.selectRiskName, R.id.riskTime))
            page.binding.otherHisRecyclerView.row(0).findViewById<View>(R.id.removeRisk).performClick()
            page.requireView().findViewById<View>(R.id.more).performClick()
            if (name != null) doc.input(name as String)
            if (dated == true) doc.pick()
            page.binding.commitButton.performClick()
            idleUntil { doc.isFinishing }
            assertEquals(doc.getString(R.string.save_success), latestToastText())
        }
        // Each type holds only its new entry; a date appears only for the rows that asked for one.
        assertEquals(listOf("0 Pollen -", "4 Insulin $today", "5 Drinker -", "2 Menstruation time $today", "3 Swimming -"),
            store.list("userRecords").map { o ->
                val type = o.get("type").asInt
                // The type indexes the field list: 0 allergy, 1 marriage, 2 menstruation, 3
                // exercise, 4 medication, 5 personal.
                val name = o.get(listOf("allergy", "marriage", "menstruation", "exercise", "medication", "personal")[type]).asString
                "$type $name ${o.get("date")?.takeUnless { it.isJsonNull }?.asString ?: "-"}"
            })
        assertTrue(store.list("userRecords").all { it.get("uid").asString == uid })
    }

    @Test
    fun anOtherHistoryThatFailsToLoadIsReportedAndCannotBeSavedOverTheStoredRecords() {
        seed("userRecords", """{"uid":"$uid","type":0,"allergy":"Penicillin"}""")
        val doc = openDocument()
        // The load fails while offline, so the wait uses settled() instead of a list size.
        val page = offline { doc.open<BaseOtherHisFragment>(3) { settled() } }
        assertEquals("Network error, please check the connection", latestToastText())
        // With the commit button disabled, the empty list cannot be saved over the stored
        // Penicillin record.
        assertFalse(page.binding.commitButton.isEnabled)
    }

    @Test
    fun maritalHistoryCommitSavesTheRecordsAndShowsWhatIsStored() {
        // Marriage is stored as a number; 1 is shown as "Married".
        seed("userRecords", """{"uid":"$uid","type":1,"marriage":1,"fertility":"One child"}""")
        val doc = openDocument()
        val page = doc.open<HealthDocFragment2>(6) { binding.otherHisRecyclerView.models?.size == 1 }
        assertEquals(listOf("Married One child"), page.binding.otherHisRecyclerView.texts(R.id.maritalTitle, R.id.maritalSubTitle))
        page.requireView().findViewById<View>(R.id.more).performClick()
        doc.dialog<RadioInputDialog>().run {
            binding.divorcedRadio.isChecked = true
            binding.fertilityContentInput.setText("Two children")
            binding.confirmText.performClick()
        }
        // The new entry is placed first, so row 1 is the seeded Married record.
        page.binding.otherHisRecyclerView.row(1).findViewById<View>(R.id.removeMaritalInfo).performClick()
        // Commit reloads from the server, so the test waits until the adapter holds a different
        // list object than this one.
        val edited = page.binding.otherHisRecyclerView.models
        page.binding.commitButton.performClick()
        idleUntil { page.binding.otherHisRecyclerView.models !== edited }
        assertEquals(listOf("Divorced Two children"), page.binding.otherHisRecyclerView.texts(R.id.maritalTitle, R.id.maritalSubTitle))
        // Divorced is stored as marriage 2.
        assertEquals(listOf("1 2 Two children"), saved("userRecords", "type", "marriage", "fertility"))
    }

    @Test
    fun anEmptyRequiredFieldIsRefused() {
        val doc = openDocument()
        val allergy = doc.open<AllergyHistoryFragment>(3) { binding.otherHisRecyclerView.models != null }
        allergy.requireView().findViewById<View>(R.id.more).performClick()
        // An empty name is refused with a hint toast; the dialog stays open and nothing is added.
        doc.input("")
        assertEquals(doc.getString(R.string.hint_plz_input), latestToastText())
        assertTrue(doc.supportFragmentManager.fragments.any { it is InputDialog })
        assertEquals(0, allergy.binding.otherHisRecyclerView.adapter!!.itemCount)
        doc.dialog<InputDialog>().binding.cancel.performClick()
        idleUntil { doc.supportFragmentManager.fragments.none { it is InputDialog } }
        // Returns to the document so the marital row can be opened.
        allergy.requireView().findViewById<View>(R.id.appBack).performClick()
        idleUntil { !allergy.isAdded }

        val marital = doc.open<HealthDocFragment2>(6) { binding.otherHisRecyclerView.models != null }
        marital.requireView().findViewById<View>(R.id.more).performClick()
        val dialog = doc.dialog<RadioInputDialog>()
        // No status radio is checked, so the entry is refused even with fertility text.
        dialog.binding.fertilityContentInput.setText("One child")
        dialog.binding.confirmText.performClick()
        assertEquals(doc.getString(R.string.content_should_not_be_empty), latestToastText())
        // Clears the toast so the next assertion sees only the second refusal.
        ShadowToast.reset()
        dialog.binding.marriedRadio.isChecked = true
        // A status with empty fertility text is refused the same way.
        dialog.binding.fertilityContentInput.setText("")
        dialog.binding.confirmText.performClick()
        assertEquals(doc.getString(R.string.content_should_not_be_empty), latestToastText())
        assertTrue(dialog.isAdded)
        assertEquals(0, marital.binding.otherHisRecyclerView.adapter!!.itemCount)
    }
}
