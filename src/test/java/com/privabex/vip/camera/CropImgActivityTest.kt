/*
 * Checks that CropImgActivity, opened with a file URI, returns a file path whose image is the crop
 * chosen on screen. Native graphics mode makes bitmaps hold real pixels, so the cropped PNG can be
 * read back and measured.
 */
package com.privabex.vip.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.privabex.vip.TestBackend
import com.privabex.vip.buildActivity
import com.privabex.vip.idleUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The cropper asks the GPU (EGL, a device) for its largest texture, which Robolectric can't answer; this gives it
 * the answer (2048 pixels) as the library caches it.
 */
fun giveCropperTheGpuTextureSize() =
    Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImgActivityTest {
    @After fun closeScreens() = TestBackend.closeScreens()

    @Test
    fun theCropOfAPickedPictureIsReturned() {
        val picture = File.createTempFile("picked", ".png").apply {
            // A blank 120×80 picture; only its size matters.
            ImageIO.write(BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", this)
            deleteOnExit()
        }
        // Set before the activity is built and loads the image.
        giveCropperTheGpuTextureSize()
        val intent = Intent(RuntimeEnvironment.getApplication(), CropImgActivity::class.java).setData(Uri.fromFile(picture))
        val crop = buildActivity(CropImgActivity::class.java, intent).setup().get()
        // The image loads asynchronously, so the crop rect is set only once it is in.
        idleUntil { crop.binding.cropImageView.wholeImageRect != null }

        // Left 10 to right 70 and top 20 to bottom 60 give a 60×40 crop, the size checked below.
        crop.binding.cropImageView.cropRect = Rect(10, 20, 70, 60)
        crop.binding.confirmCropping.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The result's "arg1" extra holds the path of the cropped file.
        val cropped = ImageIO.read(File(shadowOf(crop).resultIntent.getStringExtra("arg1")!!))
        assertEquals(listOf(60, 40), listOf(cropped.width, cropped.height))
    }
}
