package com.privabex.vip.tools

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.privabex.vip.common.AppContext
import com.tencent.mmkv.MMKV

object ModuleInitializer {
    /** Starts the modules the app needs before anything reads them: the MMKV stores. */
    fun initializeAll(app: Application) {
        MMKV.initialize(app)
    }

    /** Shows layoutId as a toast, after bind filled its views. */
    @Suppress("DEPRECATION")
    fun show(@LayoutRes layoutId: Int, bind: (View) -> Unit, gravity: Int) {
        val context = AppContext.get()
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        bind(view)
        Toast(context).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
            setGravity(gravity, 0, 0)
        }.show()
    }
}
