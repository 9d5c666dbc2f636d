/*
 * Connects the close, switch and shutter buttons to the camera base and finishes on the first
 * saved photo. The uri string returned may be a content or a file uri, depending on what the
 * capture reported.
 */
package com.privabex.vip.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.camera.view.PreviewView
import app.binding.MedCameraBinding

/** Takes one picture and returns its uri as text ("arg1"). */
class MedCameraActivity : AbsCameraActivity<MedCameraBinding>() {

    override fun createBinding() = MedCameraBinding.inflate(layoutInflater)

    override fun getPreviewView(): PreviewView = binding.viewFinder

    /**
     * Always true, so the base asks for the camera as soon as the screen opens.
     */
    override fun isPreviewEnabled() = true

    override fun setupListeners() {
        binding.close.setOnClickListener { finish() }
        binding.switchCamera.setOnClickListener { switchCamera() }
        binding.takePhoto.setOnClickListener { takePhoto() }
    }

    override fun handlePickedImage(uri: Uri) {
        setResult(Activity.RESULT_OK, Intent().putExtra("arg1", uri.toString()))
        finish()
    }
}
