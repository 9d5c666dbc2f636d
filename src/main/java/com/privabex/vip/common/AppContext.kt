package com.privabex.vip.common

import android.app.Application
import android.content.Context

/**
 * The application (App extends it); [instance] is the running one.
 */
open class AppContext : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun getContext(): Context = applicationContext

    companion object {
        lateinit var instance: AppContext
    }
}
