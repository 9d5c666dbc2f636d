package com.privabex.vip.bleDevice.huawei

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonParser
import com.privabex.vip.mmkv.DeviceCache
import com.tdtech.iwearkit.data.store.HiHealthDataStore
import com.tdtech.iwearkit.device.WearDeviceClient
import org.robolectric.Shadows.shadowOf

/** The watch's side, played through the wear-kit stand-in, for the tests of the watch. */
object Watch {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Before a test: the watch's work runs on WorkManager's test executor (Home pages of earlier tests
     * still watch the link and start that work once a watch connects).
     */
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** The watch takes the wear kit's connection. */
    fun connect(mac: String, sn: String) {
        val info = """{"deviceMac":"$mac","deviceSn":"$sn","deviceName":"HW-W1 $sn","SoftVersion":"1.0"}"""
        WearDeviceClient.reportConnectionState(app, mac, WearDeviceClient.STATE_CONNECTED, info)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun battery(mac: String, level: Int) {
        WearDeviceClient.reportEvent(app, mac, level)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** After a test: every watch leaves, what reached them and the bound devices cached are forgotten. */
    fun tearDown() {
        WearDeviceClient.getConnectedDevices().forEach {
            val mac = JsonParser.parseString(it).asJsonObject["deviceMac"].asString
            WearDeviceClient.reportConnectionState(app, mac, WearDeviceClient.STATE_DISCONNECTED, null)
        }
        shadowOf(Looper.getMainLooper()).idle()
        WearDeviceClient.reset()
        HiHealthDataStore.clear()
        DeviceCache.boundDevicesJson = null
    }
}
