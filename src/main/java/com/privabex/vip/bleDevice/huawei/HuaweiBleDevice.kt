package com.privabex.vip.bleDevice.huawei

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.privabex.vip.common.AppContext
import com.tdtech.iwearkit.device.WearDeviceClient

/** The connected watch: its battery level, from the wear kit's event reports. */
object HuaweiBleDevice {
    val batteryLive: LiveData<Int> = HwDeviceBroadcastReceiver.getEventLiveData()
        .map { it.getIntExtra(WearDeviceClient.EXTRA_BATTERY, -1) }

    /** Asks the wear kit for the connected watches' event reports. */
    fun onConnected() {
        BleScaleApi.fetchConnectedDevices().second.forEach {
            WearDeviceClient.subscribeEvents(AppContext.getContext(), it.deviceMac ?: return@forEach)
        }
    }
}
