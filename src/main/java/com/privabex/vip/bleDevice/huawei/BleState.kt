package com.privabex.vip.bleDevice.huawei

import androidx.lifecycle.LiveData

/** Home's view of the watch's link. */
object BleState {
    fun getConnectStatusLive(): LiveData<Int> = BleScaleApi.connectStatusLive

    /** The MAC of the connected watch ("" when none is). */
    fun getCurrentDevice(): String = BleScaleApi.fetchConnectedDevices().second.firstOrNull()?.deviceMac ?: ""

    /** Sets the link's state from the watches the wear kit holds connected. */
    fun checkConnection() {
        BleScaleApi.connectStatusLive.value = if (getCurrentDevice().isEmpty()) 2 else 0
    }

    suspend fun connect(mac: String) = BleScaleApi.connect(mac)
}
