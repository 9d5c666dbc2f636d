/*
 * Robolectric tests for app start-up and the home screen. They cover the notification channels,
 * the activity stack and BLE registration, home's two tabs, and the double back press to exit.
 * They also cover the measure button, which opens the device list only while no family member's
 * data is viewed. home() launches the activity and waits until its start has asked for the
 * new-message count.
 */
package com.privabex.vip.module.home

import android.app.NotificationManager
import android.widget.FrameLayout
import app.event.AppConfig
import app.messages.TmdDevice
import com.privabex.vip.App
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.AppContext
import com.privabex.vip.entity.FamilyInfo
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.deviceAll.DeviceSumActivity
import com.privabex.vip.tools.JsonUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import gatt.BaseGattCallback
import notification.AnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : BackendTest() {
    private fun home(): HomeActivity {
        // Counts earlier calls so only requests made by this launch are searched.
        val since = server.calls().size
        return launch<HomeActivity>()
            .also { idleUntil { server.calls().drop(since).any { it.path == "/message-notifications/app/getNewMessageCount" } } }
    }

    @Test
    fun appStartsEachStepAndShowsHomeWithItsTwoTabs() {
        assertTrue(app is App && AppContext.instance === app)
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        // Exactly the three channel ids, in any order.
        assertEquals(setOf("high", "default", "low"), channels.toSet())

        val home = home()
        idleUntil { AppConfig.getInstance().context === app } // Home's start registers the BLE framework's events

        assertEquals(home, ActivityStack.getInstance().activities.last())
        assertEquals(uid, AnalyticsTracker.userId)
        assertTrue(AppConfig.getInstance().context === app && TmdDevice.INSTANCE in BaseGattCallback.loaded)
        val tabs = home.binding.homeTabLayout
        assertEquals(listOf("Home page", "Mine"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, home.binding.homeViewPager.currentItem)
        // Built fresh here, so it shows the default header and footer any new SmartRefreshLayout
        // receives.
        val refresh = SmartRefreshLayout(home).also { home.setContentView(FrameLayout(home).apply { addView(it) }) }
        assertTrue(refresh.refreshHeader is ClassicsHeader && refresh.refreshFooter is ClassicsFooter)
    }

    @Test
    fun backTwiceExitsAndBackOnceOnlyTellsHow() {
        val home = home()

        home.onBackPressedDispatcher.onBackPressed()
        // The first back press only shows how to quit and keeps the activity.
        assertEquals(home.getString(R.string.quit_if_again) + home.getString(R.string.app_name), latestToastText())
        assertFalse(home.isFinishing)

        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun measureOpensTheDeviceListButNotWhileAFamilyMembersDataIsViewed() {
        val home = home()

        home.binding.measureText.performClick()
        assertEquals(DeviceSumActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // A familyInfo in the session means a family member's data is being viewed.
        SessionCache.familyInfo = JsonUtils.gson().fromJson("""{"familyUserId":"u99","mainUserId":"$uid","name":"Mum"}""", FamilyInfo::class.java)
        home.binding.measureText.performClick()
        assertEquals("正在查看亲友数据，无法查看设备", latestToastText())
        // Measure is refused with a toast and no activity is started.
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
