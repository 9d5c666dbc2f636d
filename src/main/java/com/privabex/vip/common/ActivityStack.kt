package com.privabex.vip.common

import android.app.Activity
import com.tencent.mmkv.MMKV
import java.io.File

/**
 * The app's open activities and its per-area stores: the user store (SessionCache) and the device
 * store (DeviceCache).
 */
class ActivityStack private constructor() {
    /** The open activities; clearing them ends them, the newest first (App.logout). */
    val activities: MutableList<Activity> = object : ArrayList<Activity>() {
        override fun clear() {
            reversed().forEach { it.finish() }
            super.clear()
        }
    }
    private val userStore by lazy { MMKV.mmkvWithID("user") }
    private val deviceStore by lazy { MMKV.mmkvWithID("device") }

    fun getUserMmkv(): MMKV = userStore

    fun getDeviceMmkv(): MMKV = deviceStore

    fun getScreenWidth(): Int = AppContext.get().resources.displayMetrics.widthPixels

    fun screenWidth(): Int = getScreenWidth()

    /** The app's files folder, ending in "/". */
    fun getFileDirPath(): String = AppContext.get().filesDir.absolutePath + "/"

    fun imageDir(): File = File(AppContext.get().filesDir, "images").apply { mkdirs() }

    companion object {
        @JvmField
        val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance

        @JvmStatic
        fun curr(): ActivityStack = instance
    }
}
