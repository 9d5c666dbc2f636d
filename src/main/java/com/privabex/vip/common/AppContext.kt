package com.privabex.vip.common

import android.app.Application
import android.content.Context

/**
 * The app's Application base (App extends it): onCreate makes this the shared [instance], then runs initialize().
 */
abstract class AppContext : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        initialize()
    }

    abstract fun initialize()

    fun getContext(): Context = this

    companion object {
        lateinit var instance: AppContext
    }
}
