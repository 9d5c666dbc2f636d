/*
 * Tests the privacy screen reached from the Mine tab of HomeActivity. A tall qualifier keeps every
 * row laid out. openFromMine waits for the second row of rvFun2 and clicks it, then returns the
 * started PrivacyPermissionActivity and its FamilyPrivacyFragment. confirmAlert confirms whichever
 * AlertDialog is showing. One test lists a family relation, visits the data-share page and unbinds
 * the relation. The other checks the status rows of the permission page, grants one permission and
 * refuses another, which leads on to the app's settings page.
 */
package com.privabex.vip.module.privacy

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import androidx.core.view.isVisible
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.launch
import com.privabex.vip.mineTab
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.shown
import com.privabex.vip.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tall screen, so that every row is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class FamilyPrivacyFragmentTest : BackendTest() {
    /** The privacy screen as Mine's "privacy permission" row opens it. */
    private fun openFromMine(): Pair<PrivacyPermissionActivity, FamilyPrivacyFragment> {
        // Waits for at least two rows in rvFun2 before clicking the second one (index 1).
        val home = launch<HomeActivity>()
        val mine = home.mineTab()
        idleUntil { mine.binding.rvFun2.childCount > 1 }
        mine.binding.rvFun2.getChildAt(1).performClick()
        val activity = home.started<PrivacyPermissionActivity>()
        return activity to activity.shown<FamilyPrivacyFragment>()
    }

    private fun confirmAlert(activity: PrivacyPermissionActivity) = activity.shown<AlertDialog>().binding.confirm.performClick()

    @Test
    fun familiesWhoSeeMyDataAreListedTheDataSharePageOpensAndSharingStops() {
        // Signs a second number in on the server only to get its uid. The app stays signed in as
        // the original user.
        val dad = server.signIn("13900000002").get("uid").asString
        // The other user is the main user and the signed-in user is the family member. The page
        // lists them as one who sees this user's data.
        seed("familyRelations", """{"mainUserId":"$dad","familyUserId":"$uid"}""")
        val (activity, page) = openFromMine()
        idleUntil { page.binding.rvFamily.childCount == 1 }
        assertEquals("User 0002", page.binding.rvFamily.getChildAt(0).findViewById<TextView>(R.id.name).text)
        // The list comes from mainUserList, queried by the signed-in uid as familyUserId.
        assertEquals(uid, server.lastCall("/familyRelative/mainUserList")!!.str("familyUserId"))

        page.binding.dataShareSubtitle.performClick()
        activity.shown<DataShareDescFragment>()
        // Back removes the description fragment and returns to the privacy page.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.supportFragmentManager.fragments.none { it is DataShareDescFragment } }

        // Clicking the family row asks for confirmation. Confirming unbinds the relation, sent
        // with type "2", and hides the data-share title and subtitle.
        page.binding.rvFamily.getChildAt(0).performClick()
        confirmAlert(activity)
        idleUntil { !page.binding.dataShareTitle.isVisible }
        val unbind = server.lastCall("/familyRelative/unbind")!!
        assertEquals(listOf(dad, uid, "2"), listOf(unbind.str("mainUserId"), unbind.str("familyUserId"), unbind.str("type")))
        assertEquals(0, page.binding.rvFamily.childCount)
        assertFalse(page.binding.dataShareSubtitle.isVisible)
    }

    @Test
    fun permissionPageShowsEachGrantAsksForAMissingOneAndOffersSettingsAfterARefusal() {
        // Camera is granted up front; row 0 reads authorized and row 3 unauthorized.
        grant(Manifest.permission.CAMERA)
        val (activity, page) = openFromMine()
        page.binding.systemPermission.performClick()
        val list = activity.shown<PermissionDescFragment>().binding.permissionDescRecyclerView
        fun status(row: Int) = list.getChildAt(row).findViewById<TextView>(R.id.permissionStatus).text.toString()
        // The page lists five permission rows.
        idleUntil { list.childCount == 5 }
        assertEquals(activity.getString(R.string.be_authorized), status(0))
        assertEquals(activity.getString(R.string.unauthorized), status(3))

        // Row 3 asks for RECORD_AUDIO alone.
        list.getChildAt(3).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Granted in the shadow before the result is delivered, so the held state and the
        // delivered result agree.
        grant(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { status(3) == activity.getString(R.string.be_authorized) }

        // Row 4 is refused. The alert that follows opens the app's details settings, and the row
        // still reads unauthorized.
        list.getChildAt(4).performClick()
        val refused = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(refused.requestCode, refused.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        confirmAlert(activity)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(activity.getString(R.string.unauthorized), status(4))
    }
}
