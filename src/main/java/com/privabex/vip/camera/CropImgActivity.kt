/*
 * Loads the picture named by the launching intent's data into the crop view. Confirm writes the
 * current crop as a JPEG in the image folder and returns that file's path; cancel closes without
 * setting a result.
 */
package com.privabex.vip.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.binding.CropActivityBinding
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.CommonActivity
import java.io.File

/** Crops the picture at the intent's data uri and returns the crop's file path ("arg1"). */
class CropImgActivity : CommonActivity<CropActivityBinding>() {

    override fun createBinding() = CropActivityBinding.inflate(layoutInflater)

    override fun initView() {
        binding.cropImageView.setImageUriAsync(intent.data)
    }

    override fun initListeners() {
        binding.cancelCropping.setOnClickListener { finish() }
        // Each tap adds a quarter turn, so four taps bring the picture back to where it started.
        binding.rotateImage.setOnClickListener { binding.cropImageView.rotateImage(90) }
        binding.confirmCropping.setOnClickListener {
            // Null until the picture is loaded.
            val crop = binding.cropImageView.getCroppedImage() ?: return@setOnClickListener
            val file = File(ActivityStack.curr().imageDir(), "crop_${System.currentTimeMillis()}.jpg")
            // Quality 90 of 100; use closes the stream even if compress throws.
            file.outputStream().use { crop.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(Activity.RESULT_OK, Intent().putExtra("arg1", file.path))
            finish()
        }
    }
}
