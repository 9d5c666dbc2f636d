package com.privabex.vip.mmkv

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.privabex.vip.TestApp
import com.privabex.vip.TestBackend
import com.privabex.vip.TestBackend.server
import com.privabex.vip.buildActivity
import com.privabex.vip.entity.PlatformSupportDevice
import com.privabex.vip.entity.User
import com.privabex.vip.network.launchX
import com.privabex.vip.runUntilDone
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class DeviceCacheTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @After fun closeScreens() = TestBackend.closeScreens()

    private lateinit var user: User
    private val scope get() = buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope

    @Before
    fun setUp() {
        server.store.clear()
        DeviceCache.platformSupportDevicesJson = null
        DeviceCache.boundDevicesJson = null
        user = TestBackend.signIn()
    }

    private fun device(list: String, vararg fields: Pair<String, Any>) = server.store.add(list, JsonObject().apply {
        fields.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    })

    @Test
    fun platformDevicesComeFromTheBackendAndStayInTheDeviceStore() {
        device("platformDevices", "product" to "body_fatScale", "deviceName" to "Scale", "state" to 0)
        device("platformDevices", "product" to "HUAWEI", "deviceName" to "Watch", "state" to 1)
        var fetched: List<PlatformSupportDevice>? = null

        scope.launchX { fetched = DeviceCache.fetchPlatformSupportDevices() }.runUntilDone()

        assertEquals(listOf("Scale", "Watch"), fetched!!.map { it.deviceName })
        assertEquals(fetched, DeviceCache.platformSupportDevices)
        val call = server.lastCall("/client/device/list")
        assertEquals("50", call.str("pageSize"))
        assertEquals(user.token, call.headers["authorization"])
    }

    @Test
    fun boundDevicesKeepStateOneAndAnEmptyAnswerClearsThemWhileTheCatalogueStays() {
        device("userDevices", "uid" to user.uid!!, "mac" to "AA", "state" to 1)
        device("userDevices", "uid" to user.uid!!, "mac" to "BB", "state" to 0)
        device("userDevices", "uid" to "someone-else", "mac" to "CC", "state" to 1)
        device("platformDevices", "product" to "HUAWEI", "deviceName" to "Watch")
        scope.launchX {
            DeviceCache.fetchBoundDevices()
            DeviceCache.fetchPlatformSupportDevices()
        }.runUntilDone()
        assertEquals(listOf("AA"), DeviceCache.getBoundDevices().map { it.mac })
        assertEquals(user.uid, server.lastCall("/user/device/getUserMatch").str("uid"))

        server.store.clear()
        TestBackend.signIn()
        scope.launchX {
            DeviceCache.fetchBoundDevices()
            DeviceCache.fetchPlatformSupportDevices()
        }.runUntilDone()

        assertEquals(emptyList<PlatformSupportDevice>(), DeviceCache.getBoundDevices())
        assertEquals(listOf("Watch"), DeviceCache.getPlatformSupportDevices().map { it.deviceName })
    }
}
