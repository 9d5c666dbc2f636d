/*
 * Exercises SettingActivity's pages under Robolectric with the BackendTest harness: entry from the
 * mine tab, row navigation, goal sliders, alert switches, cache clearing, text size, the about
 * page and quitting. open() picks the starting page through the "operateAction" extra, and each
 * test clicks bound views, waits with idleUntil and then checks recorded server calls, stored
 * records, SettingsStore values or started intents. The text size set by one test persists in
 * SettingsStore, so closeScreens resets it before the base class closes the screens.
 */
package com.privabex.vip.module.setting

import android.content.Intent
import android.text.format.Formatter
import android.view.View
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.dialog.TextSizeDialog
import com.privabex.vip.dialog.UpgradeDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mineTab
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.offline
import com.privabex.vip.settled
import com.privabex.vip.mmkv.SettingsStore
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.shown
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : BackendTest() {
    @After
    override fun closeScreens() {
        // Resets the stored text size to 0 so the level set in textSizeDialog… does not leak into
        // later tests, whose slider is expected to start at 0.
        SettingsStore.setTextSize(0)
        super.closeScreens()
    }

    /**
     * operateAction 0 shows the SettingFragment list, 1 AboutFragment and 2 the profile page, as
     * the tests here and in UserInfoFragmentTest use them.
     */
    private fun open(operateAction: Int = 0): SettingActivity =
        launch(Intent(app, SettingActivity::class.java).putExtra("operateAction", operateAction))

    /**
     * True if a call to path was recorded after the first since calls.
     */
    private fun calledSince(since: Int, path: String) = server.calls().drop(since).any { it.path == path }

    @Test
    fun mineTabOpensTheProfileTheAboutPageAndTheSettings() {
        val home = launch<HomeActivity>()
        val mine = home.mineTab()
        // The rows fill in asynchronously, so the clicks below wait until all five exist.
        idleUntil { mine.binding.rvFun2.childCount == 5 }
        val opened = listOf(mine.binding.userInfo, mine.binding.rvFun2.getChildAt(3), mine.binding.rvFun2.getChildAt(4)).map {
            it.performClick()
            shadowOf(home).nextStartedActivity.let { intent -> intent.component!!.className to intent.getIntExtra("operateAction", 0) }
        }
        // The user info, row 3 and row 4 each start SettingActivity with operateAction 2, 1 and 0
        // respectively.
        assertEquals(listOf(2, 1, 0).map { SettingActivity::class.java.name to it }, opened)
    }

    @Test
    fun aSettingsRowOpensItsPageAndBackReturnsToTheList() {
        val activity = open()
        activity.shown<SettingFragment>().binding.account.performClick()
        assertEquals("13800000000", activity.shown<AccountSecurityFragment>().binding.phoneNum.text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        // Back pops the account page off the fragment stack and leaves the list.
        idleUntil { activity.supportFragmentManager.fragments.none { it is AccountSecurityFragment } }
    }

    @Test
    fun goalsShowTheServerTargetsAndSaveTheSlidersInServerUnits() {
        // Seeded targets are shown in display units: 8000 steps stays 8000, 450 sleep shown as 7
        // (minutes over 60, truncated), 300000 calories as 300 (over 1000), 30000 distance as 30.
        store.first("users") { it["uid"].asString == uid }.apply {
            addProperty("stepTarget", 8000); addProperty("sleepTarget", 450)
            addProperty("calorieTarget", 300000); addProperty("distanceTarget", 30000)
        }
        val activity = open()
        activity.shown<SettingFragment>().binding.goal.performClick()
        val goals = activity.shown<GoalSettingFragment>()
        idleUntil { goals.binding.stepGoalLabel.text == "8000" }
        // 30 km lies beyond the distance slider's 20: it stops at its end.
        assertEquals(listOf("8000", "7", "300", "20"), with(goals.binding) {
            listOf(stepGoalLabel, sleepGoalLabel, calGoalLabel, distanceGoalLabel).map { it.text.toString() }
        })

        // Saving sends server units: 10000 steps stays 10000, 8 hours becomes 480, calories stay
        // 300000, and the distance sent is the clamped 20 times 1000, not the seeded 30000.
        goals.binding.stepSlider.value = 10000f
        goals.binding.sleepSlider.value = 8f
        val since = server.calls().size
        goals.binding.confirmButton.performClick()
        // Saving both posts the update and closes the goal page.
        idleUntil { calledSince(since, "/user/info/updateBasic") && activity.supportFragmentManager.fragments.none { it is GoalSettingFragment } }

        val sent = server.lastCall("/user/info/updateBasic")!!
        assertEquals(listOf(uid, "10000", "480", "300000", "20000"),
            listOf("uid", "stepTarget", "sleepTarget", "calorieTarget", "distanceTarget").map { sent.str(it) })
        assertEquals(activity.getString(R.string.save_success), latestToastText())

        // The same save without a network fails rather than taking the earlier reply.
        activity.shown<SettingFragment>().binding.goal.performClick()
        val again = activity.shown<GoalSettingFragment>()
        // The reopened page must show the saved 10000 and be settled before going offline.
        idleUntil { again.binding.stepGoalLabel.text == "10000" && again.settled() }
        offline {
            again.binding.confirmButton.performClick()
            idleUntil { again.settled() }
        }
        assertEquals("Network error, please check the connection", latestToastText())
        // The failed save leaves the page open.
        assertTrue(again.isAdded)
    }

    @Test
    fun alertSettingsKeepTheMessageSwitchLocallyAndTheSportReminderOnTheServer() {
        // A stored sportSwitch of 1 shows the sport reminder as on once loaded.
        seed("userConfigs", """{"uid":"$uid","sportSwitch":1}""")
        val activity = open()
        activity.shown<SettingFragment>().binding.notification.performClick()
        val alerts = activity.shown<AlertSettingFragment>()
        idleUntil { alerts.binding.sportNotifySwitch.isChecked }
        assertTrue(alerts.binding.notifySwitch.isChecked)

        alerts.binding.notifySwitch.performClick()
        // The message switch is written to SettingsStore at once, with no request needed.
        assertFalse(SettingsStore.getMessageNotification())
        val since = server.calls().size
        alerts.binding.sportNotifySwitch.performClick()
        idleUntil { calledSince(since, "/user/config/update") }
        // The sport switch posts an update, and the stored record flips to 0.
        idleUntil { store.first("userConfigs") { it["uid"].asString == uid }["sportSwitch"].asInt == 0 }
        assertEquals(uid, server.lastCall("/user/config/update")!!.str("createUserUid"))
    }

    @Test
    fun clearingTheCacheEmptiesItAndShowsTheNewSize() {
        // Writes a 5000-byte file; the expected size sums every file in cacheDir, so other cached
        // files are counted too.
        File(app.cacheDir, "pages/old.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(5000)) }
        val size = app.cacheDir.walk().filter { it.isFile }.sumOf { it.length() }
        val activity = open()
        val settings = activity.shown<SettingFragment>()
        idleUntil { settings.binding.cacheSize.text == Formatter.formatFileSize(app, size) }

        settings.binding.cacheLayout.performClick()
        activity.shown<AlertDialog>().binding.confirm.performClick()
        // Clearing gets a longer wait of 5000 ms.
        idleUntil(5_000) { latestToastText() == app.getString(R.string.clear_success) }
        assertEquals(Formatter.formatFileSize(app, 0), settings.binding.cacheSize.text)
        assertFalse(File(app.cacheDir, "pages/old.bin").exists())
    }

    @Test
    fun textSizeDialogKeepsTheSizeAndRedrawsTheScreensInIt() {
        val activity = open()
        val before = activity.resources.configuration.fontScale
        activity.shown<SettingFragment>().binding.textSize.performClick()
        val dialog = activity.shown<TextSizeDialog>()
        // The slider starts at 0 because closeScreens reset the stored size.
        assertEquals(0f, dialog.binding.slider.value)

        dialog.binding.slider.value = 2f
        // Moving the slider stores the level at once.
        assertEquals(2, SettingsStore.getTextSize())
        // The change creates a new SettingActivity, so the stack is searched for one other than
        // the original.
        idleUntil { ActivityStack.getInstance().activities.any { it !== activity && it is SettingActivity } }
        val redrawn = ActivityStack.getInstance().activities.last { it is SettingActivity }
        // Level 2 gives 1.3 times the earlier font scale.
        assertEquals(before * 1.3f, redrawn.resources.configuration.fontScale, 0.001f)
    }

    @Test
    fun aboutPageOffersTheStoredNewerVersionOnlyWhenThereIsOne() {
        // With no stored upgrade info the page reports the current version only.
        MMKV.defaultMMKV().encode("key_upgrade_info", null as String?)
        val latest = open(1)
        val about = latest.shown<AboutFragment>()
        assertEquals("${latest.getString(R.string.version)} 1.0", about.binding.versionInfo.text.toString())
        assertEquals(View.GONE, about.binding.newVersionFlag.visibility)
        about.binding.update.performClick()
        assertEquals(latest.getString(R.string.is_latest_version_now), latestToastText())

        // Stored upgrade info makes the new-version flag show and the update row open
        // UpgradeDialog.
        MMKV.defaultMMKV().encode("key_upgrade_info", """{"versionCode":99,"versionName":"2.0.0","content":"Faster sync","downloadUrl":"${server.baseUrl()}/app.apk"}""")
        val activity = open(1)
        val page = activity.shown<AboutFragment>()
        assertEquals(View.VISIBLE, page.binding.newVersionFlag.visibility)
        page.binding.update.performClick()
        val dialog = activity.shown<UpgradeDialog>()
        assertEquals("2.0.0", dialog.binding.versionCode.text)
        assertEquals("Faster sync", dialog.binding.content.text)
        dialog.binding.upgrade.performClick()
        // Upgrading opens the download URL with ACTION_VIEW.
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("${server.baseUrl()}/app.apk", download.dataString)
    }

    @Test
    fun quittingLogsOutAfterTheConfirmation() {
        val activity = open()
        activity.shown<SettingFragment>().binding.quit.performClick()
        activity.shown<AlertDialog>().binding.confirm.performClick()
        // Confirming quit clears the session and finishes the activity.
        idleUntil { SessionCache.getUser() == null }
        assertTrue(activity.isFinishing)
    }
}
