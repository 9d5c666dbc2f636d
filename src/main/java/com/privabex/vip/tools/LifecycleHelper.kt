package com.privabex.vip.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.privabex.vip.common.ActivityStack

/** Keeps ActivityStack.activities to the activities that are open, and closes them all on exit. */
class LifecycleHelper private constructor() : Application.ActivityLifecycleCallbacks {

    fun registerObserver(app: Application) = app.registerActivityLifecycleCallbacks(this)

    fun unregisterObserver(app: Application) = app.unregisterActivityLifecycleCallbacks(this)

    /** Finishes every open activity, the newest first (clearing the stack ends them). */
    fun exitApp() = ActivityStack.getInstance().activities.clear()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.getInstance().activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.getInstance().activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = LifecycleHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
