package com.privabex.vip.module.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.camera.scan
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HealthManagerScanTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @After fun closeScreens() = TestBackend.closeScreens()

    private lateinit var uid: String
    private val store get() = TestBackend.server.store

    @Before
    fun signIn() {
        store.clear()
        uid = TestBackend.signIn().uid!!
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        store.add("healthManagers", JsonParser.parseString("""{"uid":"m1","nickName":"Dr Li"}""").asJsonObject)
        store.add("healthManagers", JsonParser.parseString("""{"uid":"m2","nickName":"Dr Wang"}""").asJsonObject)
    }

    private fun managerUid() = store.first("memberServiceInfo", backend.Store.field("uid", uid))?.get("managerUid")?.asString

    @Test
    fun aScannedManagerCodeBindsTheManagerFromHomeAndFromMine() {
        val home = buildActivity(HomeActivity::class.java).setup().get()
        home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding.scan.performClick()
        val scanIntent = shadowOf(home).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scanIntent.component!!.className)
        val scanner = buildActivity(ScanActivity::class.java, scanIntent).setup().get()
        scanner.scan("m1")
        shadowOf(home).receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idleUntil { managerUid() == "m1" && latestToastText() == home.getString(R.string.scan_success) }

        home.binding.homeTabLayout.getTabAt(1)!!.select()
        idleUntil { home.supportFragmentManager.fragments.any { it is HomeMineFragment } }
        val mine = home.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single()
        mine.binding.scan.performClick()
        val empty = shadowOf(home).nextStartedActivity
        shadowOf(home).receiveResult(empty, Activity.RESULT_OK, Intent().putExtra("arg1", ""))
        assertEquals(home.getString(R.string.not_scan_content), latestToastText())

        mine.binding.scan.performClick()
        val again = shadowOf(home).nextStartedActivity
        shadowOf(home).receiveResult(again, Activity.RESULT_OK, Intent().putExtra("arg1", "m2"))
        idleUntil { mine.binding.rvFun1.getChildAt(0).findViewById<TextView>(R.id.subtitle).text == "Dr Wang" }
        assertEquals("m2", managerUid())
    }
}
