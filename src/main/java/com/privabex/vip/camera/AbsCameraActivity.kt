/*
 * Gives subclass screens a CameraX preview and still capture. initView wires the subclass's
 * buttons first, and only when the subclass enables the preview does it ask for the camera
 * permission; a grant binds both use cases to this activity's lifecycle. imageCapture stays null
 * until a bind succeeds, so the shutter and the lens switch have no effect before then. Each saved
 * photo's uri goes to the subclass, which decides whether to finish or keep shooting.
 */
package com.privabex.vip.camera

import android.Manifest
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.privabex.vip.R
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.ToastUtils
import java.io.File

/**
 * The cameras' base (CameraX): once the camera is allowed, shows its preview in the subclass's view and keeps a
 * capture ready; takePhoto saves a picture under the image folder and hands it to handlePickedImage, where a
 * picture picked from the gallery goes too. The front camera comes first (the pictures are of the user).
 */
abstract class AbsCameraActivity<VB : ViewBinding> : CommonActivity<VB>() {
    /**
     * Read each time startCamera builds the selector; switchCamera only flips this value and
     * rebinds.
     */
    private var lensFacing = CameraSelector.LENS_FACING_FRONT
    /**
     * Set only after a bind succeeds; null means no camera is bound yet.
     */
    private var imageCapture: ImageCapture? = null

    abstract fun getPreviewView(): PreviewView

    abstract fun isPreviewEnabled(): Boolean

    abstract fun setupListeners()

    abstract fun handlePickedImage(uri: Uri)

    override fun initView() {
        setupListeners()
        // Listeners are already set, so the subclass's buttons work even on screens that never ask
        // for the camera.
        if (!isPreviewEnabled()) return
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(object : OnPermissionCallback {
            // Only one permission is requested, so a grant starts the camera without checking
            // allGranted.
            override fun onGranted(permissions: List<String>, allGranted: Boolean) = startCamera()

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) =
                ToastUtils.showErrorToastRes(R.string.lack_of_needed_permission)
        })
    }

    /**
     * The provider arrives asynchronously; the listener runs on the main executor, so the binding
     * and the field write happen on the main thread. Any exception becomes an error toast.
     */
    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            runCatching {
                val provider = future.get()
                val preview = Preview.Builder().build().also { it.surfaceProvider = getPreviewView().surfaceProvider }
                val capture = ImageCapture.Builder().build()
                // Clears the use cases bound for the previous lens, so a rebind from switchCamera
                // replaces them rather than adding a second set.
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview, capture)
                // Assigned last, so a bind that throws leaves the previous capture in place.
                imageCapture = capture
            }.onFailure { ToastUtils.showErrorToastText(it.message.orEmpty()) }
        }, ContextCompat.getMainExecutor(this))
    }

    fun switchCamera() {
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
        // Before the first bind there is nothing to rebind; the first startCamera then uses the
        // lens chosen here.
        if (imageCapture != null) startCamera()
    }

    fun takePhoto() {
        // A tap before the camera is bound is ignored.
        val capture = imageCapture ?: return
        val file = File(ActivityStack.curr().imageDir(), "camera_${System.currentTimeMillis()}.jpg")
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) =
                    handlePickedImage(output.savedUri ?: Uri.fromFile(file))

                override fun onError(exception: ImageCaptureException) =
                    ToastUtils.showErrorToastText(exception.message.orEmpty())
            })
    }
}
