/*
 * Relays wear-kit broadcasts into two process-wide LiveData holders, one for connection-state
 * changes and one for event reports, so observers get the raw Intent without registering a
 * receiver themselves. Both holders live in the companion object and are shared by every receiver
 * instance.
 */
package com.privabex.vip.bleDevice.huawei

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData

/**
 * 华为设备广播接收器
 * 分发设备连接状态变更与事件上报
 */
class HwDeviceBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private val eventLiveData = MutableLiveData<Intent>()
        private val connectionStateLiveData = MutableLiveData<Intent>()

        /**
         * 获得连接状态
         */
        fun getConnectionStateLiveData(): MutableLiveData<Intent> {
            return connectionStateLiveData
        }

        /** The wear kit's event reports (EVENT_REPORT). */
        fun getEventLiveData(): MutableLiveData<Intent> = eventLiveData
    }

    /**
     * postValue hands the Intent to the main thread; if several arrive before it runs, observers
     * see only the latest. Any other action is ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }

        when (intent.action) {
            "com.tdtech.wear.action.CONNECTION_STATE_CHANGED" -> {
                connectionStateLiveData.postValue(intent)
            }
            "com.tdtech.wear.action.EVENT_REPORT" -> {
                eventLiveData.postValue(intent)
            }
        }
    }
}
