package com.privabex.vip.module.privacy

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.module.home.HomeMineFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tall screen, so that every row is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class FamilyPrivacyFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @After fun closeScreens() = TestBackend.closeScreens()

    private val server get() = TestBackend.server
    private lateinit var me: String
    private lateinit var dad: String

    @Before
    fun signIn() {
        server.store.clear()
        dad = server.signIn("13900000002").get("uid").asString
        me = TestBackend.signIn().uid!!
    }

    /** The privacy screen as Mine's "privacy permission" row opens it. */
    private fun openFromMine(): Pair<PrivacyPermissionActivity, FamilyPrivacyFragment> {
        val home = buildActivity(HomeActivity::class.java).setup().get()
        home.binding.homeTabLayout.getTabAt(1)!!.select()
        idleUntil { home.supportFragmentManager.fragments.any { it is HomeMineFragment } }
        val mine = home.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single()
        idleUntil { mine.binding.rvFun2.childCount > 1 }
        mine.binding.rvFun2.getChildAt(1).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PrivacyPermissionActivity::class.java.name, intent.component!!.className)
        val activity = buildActivity(PrivacyPermissionActivity::class.java, intent).setup().get()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<FamilyPrivacyFragment>().single()
    }

    private fun confirmAlert(activity: PrivacyPermissionActivity) {
        idleUntil { activity.supportFragmentManager.fragments.any { it is AlertDialog } }
        activity.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().single().binding.confirm.performClick()
    }

    @Test
    fun familiesWhoSeeMyDataAreListedTheDataSharePageOpensAndSharingStops() {
        server.store.add("familyRelations", JsonObject().apply {
            addProperty("mainUserId", dad)
            addProperty("familyUserId", me)
        })
        val (activity, page) = openFromMine()
        idleUntil { page.binding.rvFamily.childCount == 1 }
        assertEquals("User 0002", page.binding.rvFamily.getChildAt(0).findViewById<TextView>(R.id.name).text)
        assertEquals(me, server.lastCall("/familyRelative/mainUserList")!!.str("familyUserId"))

        page.binding.dataShareSubtitle.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is DataShareDescFragment } }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.supportFragmentManager.fragments.none { it is DataShareDescFragment } }

        page.binding.rvFamily.getChildAt(0).performClick()
        confirmAlert(activity)
        idleUntil { !page.binding.dataShareTitle.isVisible }
        val unbind = server.lastCall("/familyRelative/unbind")!!
        assertEquals(listOf(dad, me, "2"), listOf(unbind.str("mainUserId"), unbind.str("familyUserId"), unbind.str("type")))
        assertEquals(0, page.binding.rvFamily.childCount)
        assertFalse(page.binding.dataShareSubtitle.isVisible)
    }

    @Test
    fun permissionPageShowsEachGrantAsksForAMissingOneAndOffersSettingsAfterARefusal() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        app.grantPermissions(Manifest.permission.CAMERA)
        val (activity, page) = openFromMine()
        page.binding.systemPermission.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is PermissionDescFragment } }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<PermissionDescFragment>().single()
            .binding.permissionDescRecyclerView
        fun status(row: Int) = list.getChildAt(row).findViewById<TextView>(R.id.permissionStatus).text.toString()
        idleUntil { list.childCount == 5 }
        assertEquals(activity.getString(R.string.be_authorized), status(0))
        assertEquals(activity.getString(R.string.unauthorized), status(3))

        list.getChildAt(3).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        app.grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { status(3) == activity.getString(R.string.be_authorized) }

        list.getChildAt(4).performClick()
        val refused = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(refused.requestCode, refused.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        confirmAlert(activity)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(activity.getString(R.string.unauthorized), status(4))
    }
}
