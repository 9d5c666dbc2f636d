/*
 * Starts TestBackend's server and signs a user in. It then looks up the launcher activity in the
 * package manager and builds it through a full setup. The main looper runs for about three seconds
 * of clock time while background work is given real time. Finally the decor view is drawn into a
 * bitmap and saved as PNG. The qualifiers fix the screen size, and native graphics mode makes the
 * drawing yield real pixels.
 */
package com.privabex.vip

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start, with Robolectric as its host (README: "Start"): the backend stand-in, a user signed in
 * through its sign-in stand-in, then the manifest's launcher activity; what it shows is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class Start {
    @Test
    fun start() {
        TestBackend.start()
        // signIn also clears the activity stack, the cached devices and the session before storing
        // the new user.
        println("Backend stand-in at ${TestBackend.server.baseUrl()}; signed in: ${TestBackend.signIn().uid}")
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Null when the manifest declares no launcher activity.
        val launch = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher in the manifest" }
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // Each round advances the looper clock 100 ms and sleeps 20 ms of real time, so replies on
        // other threads can post back in between.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val screen = activity.window.decorView
        // The decor view must have been laid out, since createBitmap throws on a zero width or
        // height.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        val file = File("target/start.png")
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${launcher.simpleName} drawn into ${file.absolutePath}")
        // The server is only stopped when nothing above has thrown.
        TestBackend.stop()
    }
}
