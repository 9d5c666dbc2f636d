package com.privabex.vip.common

import android.app.Application
import android.content.Context
import com.privabex.vip.mmkv.SessionCache

/**
 * The app's Application base: onCreate makes this the shared instance, then runs initialize().
 */
abstract class AppContext : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        initialize()
    }

    abstract fun initialize()

    fun get(): Context = this

    fun getContext(): Context = this

    /** Ends the session: the signed-in user and family go, and the open screens end. */
    open fun logout() {
        SessionCache.clearSession()
        ActivityStack.getInstance().activities.clear()
    }

    companion object {
        lateinit var instance: AppContext

        fun get(): Context = instance

        fun getContext(): Context = instance

        fun context(): Context = instance

        fun getApp(): Application = instance

        @Suppress("UNCHECKED_CAST")
        fun <T : Application> app(): T = instance as T
    }
}
