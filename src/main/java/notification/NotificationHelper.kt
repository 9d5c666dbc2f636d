package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.h_2
import app.res.DrawableRes
import com.privabex.vip.common.AppContext
import compat.SystemServices

object NotificationHelper {


    fun cancelAll2(){
        getNotificationManager().cancelAll()
    }

    /**
     * Re-creating an existing id leaves that channel's importance unchanged.
     */
    fun createChannel(id: String, name: String, importance: Int) {
        val channel = NotificationChannel(id, name, importance)
        getNotificationManager().createNotificationChannel(channel)
    }

    private val notificationManagerLazy = lazy {
        // Resolved once on first use; the !! throws if no NotificationManager is returned.
        SystemServices.getSystemService(AppContext.get(), NotificationManager::class.java)!!
    }
    fun getNotificationManager(): NotificationManager = notificationManagerLazy.value

    /**
     * These ids must match the channelId values mapped in showNotification; any other id takes the
     * else branch.
     */
    fun createDefaultChannels() {
        createChannel("high", "important", NotificationManager.IMPORTANCE_HIGH)
        createChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT)
        createChannel("low", "others", NotificationManager.IMPORTANCE_LOW)
    }

    fun showNotification(context: Context, title: String, content: String, id: Int, intent: PendingIntent? = null,
                         channelId: String = "default", ongoing: Boolean = false,
                         autoCancel: Boolean = true, show: Boolean = true): Notification {
        return h_2.c_2(context, channelId)
            .k(DrawableRes.ic_app_logo)
            .g(title)
            .l(title)
            .f(content)
            .e(intent)
            .d(autoCancel)
            .j(ongoing)
            // Value handed to the builder depends on the channel; unknown channels get -1
            .h(when (channelId) {
                "high" -> -1
                "default" -> 1
                "low" -> 4
                else -> -1
            })
            .a().also {
                // The notification is built and returned even when show is false, so a caller can
                // post it another way.
                if (show) {
                    getNotificationManager().notify(id, it)
                }
            }
    }

}
