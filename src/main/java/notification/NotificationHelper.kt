/*
 * Builds and posts notifications through a NotificationManager fetched once from the app context
 * and reused. createDefaultChannels registers the "high", "default" and "low" channel ids that
 * showNotification accepts as channelId. On Android 8 and later, a channel must exist before
 * anything is posted to it. showNotification always returns the built notification and posts it
 * only when show is true.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import app.res.DrawableRes
import com.privabex.vip.common.AppContext
import androidx.core.content.ContextCompat

object NotificationHelper {


    fun cancelAll2(){
        // Removes every notification this app has posted, whatever its id or channel.
        getNotificationManager().cancelAll()
    }

    fun createChannel(id: String, name: String, importance: Int) {
        val channel = NotificationChannel(id, name, importance)
        getNotificationManager().createNotificationChannel(channel)
    }

    private val notificationManagerLazy = lazy {
        // Resolved on first access and reused afterwards; the !! throws if the service comes back
        // null.
        ContextCompat.getSystemService(AppContext.get(), NotificationManager::class.java)!!
    }
    fun getNotificationManager(): NotificationManager = notificationManagerLazy.value

    fun createDefaultChannels() {
        createChannel("high", "important", NotificationManager.IMPORTANCE_HIGH)
        createChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT)
        createChannel("low", "others", NotificationManager.IMPORTANCE_LOW)
    }

    fun showNotification(context: Context, title: String, content: String, id: Int, intent: PendingIntent? = null,
                         channelId: String = "default", ongoing: Boolean = false,
                         autoCancel: Boolean = true, show: Boolean = true): Notification {
        // With the defaults, the notification uses channel "default", dismisses on tap and is not
        // ongoing.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(DrawableRes.ic_app_logo)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(content)
            .setContentIntent(intent)
            .setAutoCancel(autoCancel)
            .setOngoing(ongoing)
            // Value handed to the builder depends on the channel; unknown channels get -1
            .setDefaults(when (channelId) {
                "high" -> -1
                "default" -> 1
                "low" -> 4
                else -> -1
            })
            .build().also {
                // When show is false, the caller gets an unposted notification to use as it needs.
                if (show) {
                    // Posting again with the same id replaces the earlier notification rather than
                    // adding another.
                    getNotificationManager().notify(id, it)
                }
            }
    }

}
