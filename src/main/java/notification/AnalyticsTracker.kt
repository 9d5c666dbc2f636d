package notification

import android.content.Context
import com.privabex.vip.tools.Logger

/**
 * The app's usage tracking: which user the events of this run belong to. No tracking service is reached from
 * here (none can be had); the events go to the log.
 */
object AnalyticsTracker {
    var userId: String? = null
        private set

    /** Called once at start-up. */
    fun init(context: Context) {
        Logger.log("AnalyticsTracker", "start: ${context.packageName}")
    }

    fun setUserId(context: Context, uid: String?) {
        userId = uid
        Logger.log("AnalyticsTracker", "user: $uid")
    }

    /** The user signed out: the events that follow belong to nobody. */
    fun logout(uid: String?) {
        Logger.log("AnalyticsTracker", "logout: $uid")
        userId = null
    }
}
