/*
 * Runs DeviceCache's two fetches one after the other in an activity's lifecycle scope until they
 * end, then reads what the cache kept. Bound devices keep only the user's records in state 1,
 * while the platform list keeps the user's records in any state. An empty answer empties both.
 */
package com.privabex.vip.mmkv

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.privabex.vip.BackendTest
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.launch
import com.privabex.vip.network.launchX
import com.privabex.vip.runUntilDone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceCacheTest : BackendTest() {
    private fun fetch() = launch<ComponentActivity>().lifecycleScope.launchX {
        DeviceCache.fetchBoundDevices()
        DeviceCache.fetchPlatformSupportDevices()
    }.runUntilDone()

    @Test
    fun thePlatformListAndTheBoundDevicesInStateOneAreKeptAndAnEmptyAnswerClearsBoth() {
        seed("userDevices", """{"uid":"$uid","mac":"AA","state":1,"deviceName":"Watch"}""")
        seed("userDevices", """{"uid":"$uid","mac":"BB","state":0,"deviceName":"Scale"}""")
        seed("userDevices", """{"uid":"someone-else","mac":"CC","state":1}""")
        fetch()
        // BB is in state 0 and CC belongs to another user, so only AA is kept.
        assertEquals(listOf("AA"), DeviceCache.getBoundDevices().map { it.mac })
        assertEquals(uid, server.lastCall("/user/device/getUserMatch").str("uid"))
        // Both of the user's records, in seeding order, whatever their state.
        assertEquals(listOf("Watch", "Scale"), DeviceCache.getPlatformSupportDevices().map { it.deviceName })
        // The platform list is requested at 50 per page.
        assertEquals("50", server.lastCall("/client/device/list").str("pageSize"))

        store.remove("userDevices") { true }
        // With no records on the server, the fetch leaves both lists empty rather than keeping the
        // old ones.
        fetch()

        assertEquals(emptyList<PlatformSupportDevice>(), DeviceCache.getBoundDevices())
        assertEquals(emptyList<PlatformSupportDevice>(), DeviceCache.getPlatformSupportDevices())
    }
}
