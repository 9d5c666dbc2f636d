package com.privabex.vip.module.home

import android.app.NotificationManager
import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.event.AppConfig
import app.messages.TmdDevice
import com.privabex.vip.App
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.AppContext
import com.privabex.vip.entity.FamilyInfo
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.tools.JsonUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import gatt.BaseGattCallback
import notification.AnalyticsTracker
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @After fun closeScreens() = TestBackend.closeScreens()

    private lateinit var uid: String

    @Before
    fun signIn() {
        uid = TestBackend.signIn().uid!!
    }

    private fun launch(): HomeActivity {
        val since = TestBackend.server.calls().size
        return buildActivity(HomeActivity::class.java).setup().get()
            .also { idleUntil { TestBackend.server.calls().drop(since).any { it.path == "/message-notifications/app/getNewMessageCount" } } }
    }

    @Test
    fun appStartsEachStepAndShowsHomeWithItsTwoTabs() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is App && AppContext.instance === app)
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        assertEquals(setOf("high", "default", "low"), channels.toSet())

        val home = launch()

        assertEquals(home, ActivityStack.getInstance().activities.last())
        assertEquals(uid, AnalyticsTracker.userId)
        assertTrue(AppConfig.getInstance().context === app && TmdDevice.INSTANCE in BaseGattCallback.loaded)
        val tabs = home.binding.homeTabLayout
        assertEquals(listOf("Home page", "Mine"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, home.binding.homeViewPager.currentItem)
        val refresh = SmartRefreshLayout(home).also { home.setContentView(FrameLayout(home).apply { addView(it) }) }
        assertTrue(refresh.refreshHeader is ClassicsHeader && refresh.refreshFooter is ClassicsFooter)
    }

    @Test
    fun anExpiredSessionSignsTheUserOut() {
        TestBackend.server.store.first("users", backend.Store.field("uid", uid)).addProperty("token", "signed in elsewhere")
        launch()
        idleUntil { SessionCache.getUser() == null }

        assertEquals(null, AnalyticsTracker.userId)
        assertTrue(ActivityStack.getInstance().activities.isEmpty())
    }

    @Test
    fun backTwiceExitsAndBackOnceOnlyTellsHow() {
        val home = launch()

        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(home.getString(R.string.quit_if_again) + home.getString(R.string.app_name), latestToastText())
        assertFalse(home.isFinishing)

        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun measureIsRefusedWhileAFamilyMembersDataIsViewed() {
        SessionCache.familyInfo = JsonUtils.gson().fromJson("""{"familyUserId":"u99","mainUserId":"$uid","name":"Mum"}""", FamilyInfo::class.java)
        val home = launch()

        home.binding.measureText.performClick()

        assertEquals("正在查看亲友数据，无法查看设备", latestToastText())
    }
}
