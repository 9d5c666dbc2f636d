/*
 * Checks that a scanned code binds the health manager with that uid to the user. The first scan
 * goes from the home scan button through ScanActivity, whose result is handed back to home. The
 * later scans, from the mine tab, feed results straight to home, including an empty one that is
 * refused.
 */
package com.privabex.vip.module.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.camera.scan
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mineTab
import com.privabex.vip.shown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HealthManagerScanTest : BackendTest() {
    /**
     * Reads managerUid from the user's memberServiceInfo record; null if there is no record or
     * field.
     */
    private fun managerUid() = store.first("memberServiceInfo", backend.Store.field("uid", uid))?.get("managerUid")?.asString

    @Test
    fun aScannedManagerCodeBindsTheManagerFromHomeAndFromMine() {
        // Camera permission is granted so the scan button starts ScanActivity.
        grant(Manifest.permission.CAMERA)
        seed("healthManagers", """{"uid":"m1","nickName":"Dr Li"}""")
        seed("healthManagers", """{"uid":"m2","nickName":"Dr Wang"}""")
        val home = launch<HomeActivity>()
        home.shown<HomeFragment>().binding.scan.performClick()
        val scanIntent = shadowOf(home).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scanIntent.component!!.className)
        val scanner = launch<ScanActivity>(scanIntent)
        scanner.scan("m1")
        // Hands ScanActivity's result code and intent back to home as its activity result.
        shadowOf(home).receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idleUntil { managerUid() == "m1" && latestToastText() == home.getString(R.string.scan_success) }

        val mine = home.mineTab()
        mine.binding.scan.performClick()
        val empty = shadowOf(home).nextStartedActivity
        // An empty "arg1" gives the nothing-scanned toast.
        shadowOf(home).receiveResult(empty, Activity.RESULT_OK, Intent().putExtra("arg1", ""))
        assertEquals(home.getString(R.string.not_scan_content), latestToastText())

        mine.binding.scan.performClick()
        val again = shadowOf(home).nextStartedActivity
        shadowOf(home).receiveResult(again, Activity.RESULT_OK, Intent().putExtra("arg1", "m2"))
        // The first row of the mine list shows the bound manager's nickname.
        idleUntil { mine.binding.rvFun1.getChildAt(0).findViewById<TextView>(R.id.subtitle).text == "Dr Wang" }
        assertEquals("m2", managerUid())
    }
}
