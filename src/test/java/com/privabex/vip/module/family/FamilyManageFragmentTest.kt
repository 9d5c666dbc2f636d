/*
 * Tests the family screen against the test backend. The signed-in user, mum and dad are related by
 * seeded familyRelations rows, and each list is read once both of its server lists have loaded.
 * The tests cover reading both directions of binding, switching the viewed member through Home and
 * back, unbinding either way, and adding a member by phone and SMS code or by a scanned QR code.
 * openFamily has to run before scanAnswers, which feeds a scan result into the fragment's launcher
 * through the activity's result registry.
 */
package com.privabex.vip.module.family

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import backend.Store
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.FamilyInfo
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.module.home.HomeFragment
import com.privabex.vip.shown
import com.privabex.vip.tools.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A tall screen, so that the whole family list is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class FamilyManageFragmentTest : BackendTest() {
    /**
     * me is the signed-in user; mum and dad get their ids from signing in their phones in
     * family().
     */
    private val me get() = uid
    private lateinit var mum: String
    private lateinit var dad: String

    @Before
    fun family() {
        mum = server.signIn("13900000001").get("uid").asString
        dad = server.signIn("13900000002").get("uid").asString
    }

    /**
     * mainUserId is the one who binds and familyUserId the one bound. relate(me, mum) puts mum
     * under my bound family; relate(dad, me) puts dad under those who bound me.
     */
    private fun relate(main: String, family: String) = seed("familyRelations", """{"mainUserId":"$main","familyUserId":"$family"}""")

    /** The family screen once both lists have come back and the list shows rows (0: the empty notice). */
    private fun openFamily(rows: Int): Pair<FamilyActivity, FamilyManageFragment> {
        // Sets screen, which scanAnswers needs.
        screen = buildActivity(FamilyActivity::class.java).setup()
        val activity = screen.get()
        val page = activity.shown<FamilyManageFragment>()
        page.awaitRows(rows)
        return activity to page
    }

    private fun FamilyManageFragment.awaitRows(rows: Int) = idleUntil {
        // Zero rows means the empty notice: the notice is visible and the list hidden. Otherwise
        // the count includes section titles, so one member in each direction makes 4 rows.
        if (rows == 0) binding.noFamilyLayout.isVisible && !binding.rvFamily.isVisible
        else binding.rvFamily.isVisible && binding.rvFamily.childCount == rows
    }

    private fun FamilyManageFragment.row(name: String): View = binding.rvFamily.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.single { it.findViewById<TextView>(R.id.name)?.text == name }
    }

    private fun confirmAlert(activity: FragmentActivity) = activity.shown<AlertDialog>().binding.confirm.performClick()

    private fun openAdd(activity: FamilyActivity, page: FamilyManageFragment): AddFamilyFragment {
        page.binding.addFamily.performClick()
        return activity.shown()
    }

    private lateinit var screen: ActivityController<FamilyActivity>

    /**
     * What the scan activity hands back (RESULT_OK, the QR code's text in "arg1") to the screen's scan request: the
     * screen is stopped while the scanner is in front and gets the answer when it comes back.
     */
    private fun scanAnswers(activity: FamilyActivity, text: String?) {
        screen.pause().stop()
        // The registry's saved state lists request keys and codes in parallel. The first key
        // starting with fragment_ is the fragment's launcher, and the code at the same index
        // receives the result. indexOfFirst gives -1 when there is no such key, and the lookup
        // then throws.
        val registered = Bundle().also { activity.activityResultRegistry.onSaveInstanceState(it) }
        val keys = registered.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS")!!
        val codes = registered.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS")!!
        val code = codes[keys.indexOfFirst { it.startsWith("fragment_") }]
        activity.activityResultRegistry.dispatchResult(code, Activity.RESULT_OK, Intent().putExtra("arg1", text))
        screen.restart().resume()
    }

    @Test
    fun listShowsTheMembersIBoundAndThoseWhoBoundMe() {
        relate(me, mum)
        relate(dad, me)
        // Four rows: a title and one member for each direction.
        val (activity, page) = openFamily(4)
        val rv = page.binding.rvFamily

        // The header shows the signed-in user's name with the "me" label. Mum's row offers a
        // switch; dad's offers cancel_bind.
        assertEquals("User 0000（${activity.getString(R.string.me)}）", page.binding.mainName.text)
        assertEquals(activity.getString(R.string.my_bind_family), rv.getChildAt(0).findViewById<TextView>(R.id.familyTitle).text)
        assertEquals("User 0001", rv.getChildAt(1).findViewById<TextView>(R.id.name).text)
        assertEquals(activity.getString(R.string.action_switch), rv.getChildAt(1).findViewById<TextView>(R.id.familySwitch).text)
        assertEquals(activity.getString(R.string.family_bind_me), rv.getChildAt(2).findViewById<TextView>(R.id.familyTitle).text)
        assertEquals("User 0002", rv.getChildAt(3).findViewById<TextView>(R.id.name).text)
        assertEquals(activity.getString(R.string.cancel_bind), rv.getChildAt(3).findViewById<TextView>(R.id.familySwitch).text)
        // The two lists are asked from either side: my bound family by mainUserId, and those who
        // bound me by familyUserId. Both carry the signed-in uid.
        assertEquals(me, server.lastCall("/familyRelative/query")!!.str("mainUserId"))
        assertEquals(me, server.lastCall("/familyRelative/mainUserList")!!.str("familyUserId"))
    }

    @Test
    fun switchingToAMemberReopensHomeOnTheirDataAndMainSwitchGoesBack() {
        relate(me, mum)
        val (activity, page) = openFamily(2)

        page.row("User 0001").findViewById<View>(R.id.familySwitch).performClick()
        // Confirming makes mum the viewed user and starts HomeActivity with
        // FLAG_ACTIVITY_CLEAR_TOP.
        confirmAlert(activity)

        assertEquals(mum, SessionCache.currentFamilyUserId)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val home = launch<HomeActivity>(intent)
        val tab = home.shown<HomeFragment>()
        // Home shows the viewing tip with mum's name, and tapping the tip opens the family screen.
        idleUntil { tab.binding.familyTipLayout.isVisible }
        assertEquals("正在浏览“User 0001”", tab.binding.familyTip.text.toString())
        tab.binding.familyTipLayout.performClick()
        assertEquals(FamilyActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Reopened, the screen marks mum's row with the current flag and shows the main switch;
        // pressing it returns to self mode.
        val (_, again) = openFamily(2)
        assertTrue(again.row("User 0001").findViewById<View>(R.id.currentFlag).isVisible)
        assertTrue(again.binding.mainSwitch.isVisible)
        again.binding.mainSwitch.performClick()
        assertTrue(SessionCache.isSelfMode())
    }

    @Test
    fun unbindingRemovesMembersEitherWayAndLeavesTheViewedMembersData() {
        relate(me, mum)
        relate(dad, me)
        // Mum is the viewed member before anything is unbound.
        SessionCache.familyInfo = JsonUtils.getGson().fromJson("""{"familyUserId":"$mum","mainUserId":"$me"}""", FamilyInfo::class.java)
        val (activity, page) = openFamily(4)

        page.row("User 0001").findViewById<View>(R.id.unbind).performClick()
        confirmAlert(activity)
        page.awaitRows(2)
        val mine = server.lastCall("/familyRelative/unbind")!!
        assertEquals(listOf(me, mum, "1"), listOf(mine.str("mainUserId"), mine.str("familyUserId"), mine.str("type")))
        assertTrue(SessionCache.isSelfMode())

        // Dad's familySwitch button reads cancel_bind. Pressing it removes his binding of me (type
        // 2, dad as main), leaving no rows and no stored relations.
        page.row("User 0002").findViewById<View>(R.id.familySwitch).performClick()
        confirmAlert(activity)
        page.awaitRows(0)
        val theirs = server.lastCall("/familyRelative/unbind")!!
        assertEquals(listOf(dad, me, "2"), listOf(theirs.str("mainUserId"), theirs.str("familyUserId"), theirs.str("type")))
        assertTrue(store.list("familyRelations").isEmpty())
    }

    @Test
    fun addingByPhoneSendsTheSmsCodeThenBindsWithIt() {
        val (activity, page) = openFamily(0)
        val add = openAdd(activity, page)

        add.binding.editPhone.setText("13900000001")
        add.binding.getAuthCode.performClick()
        idleUntil { latestToastText() == activity.getString(R.string.auth_code_send) }
        // The code is read from the backend's smsCodes store for that phone, as the SMS would
        // deliver it.
        val code = store.first("smsCodes", Store.field("phone", "13900000001")).get("code").asString
        add.binding.editAuthCode.setText(code)
        add.binding.commit.performClick()

        page.awaitRows(2)
        // Binding closes the add page, toasts bind_success and lists mum as row 1, under the
        // section title.
        assertTrue(activity.supportFragmentManager.fragments.none { it is AddFamilyFragment })
        assertEquals(activity.getString(R.string.bind_success), latestToastText())
        val bind = server.lastCall("/familyRelative/bind")!!
        assertEquals(listOf(code, me, "13900000001"), listOf(bind.str("code"), bind.str("mainUserId"), bind.str("phone")))
        assertEquals("User 0001", page.binding.rvFamily.getChildAt(1).findViewById<TextView>(R.id.name).text)
    }

    @Test
    fun anEmptyPhoneOrCodeABoundPhoneAndOnesOwnPhoneAreRefusedBeforeAnyRequest() {
        relate(me, mum)
        val (activity, page) = openFamily(2)
        val add = openAdd(activity, page)
        val since = server.calls().size
        // Each refusal is one click followed by a wait for its toast.
        fun refused(message: Int, click: View) {
            click.performClick()
            idleUntil { latestToastText() == activity.getString(message) }
        }

        // The checks follow this order. getAuthCode with no phone asks for the phone, and commit
        // checks the code before the phone. Mum's phone, already bound, is refused on commit, and
        // 13800000000, the signed-in user's own phone, is refused on getAuthCode.
        refused(R.string.plz_input_phone_num, add.binding.getAuthCode)
        refused(R.string.plz_input_auth_code, add.binding.commit)
        add.binding.editAuthCode.setText("123456")
        refused(R.string.plz_input_phone_num, add.binding.commit)
        add.binding.editPhone.setText("13900000001")
        refused(R.string.user_is_binded, add.binding.commit)
        add.binding.editPhone.setText("13800000000")
        refused(R.string.can_not_bind_self_phone, add.binding.getAuthCode)

        // None of these refusals reached the family or SMS endpoints.
        assertTrue(server.calls().drop(since).none { it.path.startsWith("/familyRelative/") || it.path == "/user/login/sendSmsCode" })
    }

    @Test
    fun addingByQrCodeLinksTheScannedUserAndAnEmptyScanIsRefused() {
        val (activity, page) = openFamily(0)

        // An empty scan toasts not_scan_content and links nothing.
        scanAnswers(activity, "")
        assertEquals(activity.getString(R.string.not_scan_content), latestToastText())
        assertNull(server.lastCall("/familyRelative/linkFriendByQrCode"))

        // Mum's uid as the scanned text links her to me as family and adds her row.
        scanAnswers(activity, mum)
        page.awaitRows(2)
        val link = server.lastCall("/familyRelative/linkFriendByQrCode")!!
        assertEquals(listOf(me, mum), listOf(link.str("mainUserId"), link.str("familyUserId")))
        assertEquals(activity.getString(R.string.bind_success), latestToastText())
    }
}
