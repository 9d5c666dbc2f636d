package com.privabex.vip.bleDevice.huawei

import com.privabex.vip.common.AppContext
import notification.NotificationHelper

/** Tells the user that the medication orders reached the watch. */
object HwOrderNotifier {
    fun showNotification(title: String, content: String, id: Int) {
        NotificationHelper.showNotification(AppContext.get(), title, content, id, channelId = "high")
    }
}
