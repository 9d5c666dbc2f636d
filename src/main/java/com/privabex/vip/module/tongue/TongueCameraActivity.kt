/*
 * A camera screen that gathers three photos in a fixed order (tongue front, tongue back, then
 * face) and uploads them together. Each photo is saved to a per-user file in the image directory
 * of ActivityStack.curr(). Whether each file exists is the only record of progress, so the help
 * button, the pick handler and the mark views all read the same three files. Once all three exist,
 * handlePickedImage posts them as a form with the uid and the shared companion sessionId, opens
 * the report with the returned session and finishes. A failure deletes all three files and resets
 * the marks to the first step.
 */
package com.privabex.vip.module.tongue

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import app.binding.TongueCameraActivityBinding
import app.res.StringIds
import com.privabex.vip.camera.AbsCameraActivity
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.entity.TongueSession
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getErrorMsg
import com.privabex.vip.tools.DateUtils
import com.privabex.vip.tools.ImageUtils
import com.privabex.vip.tools.ParamUtils
import com.privabex.vip.tools.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.util.UUID
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class TongueCameraActivity : AbsCameraActivity<TongueCameraActivityBinding>() {

    /**
     * A cancelled pick delivers a null uri and is ignored.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) handlePickedImage(uri)
    }

    /**
     * The file name ends in the cached user's uid, so different users in one image directory keep
     * separate files. It is lazy because the directory is resolved on first use.
     */
    private val frontFile by lazy {
        File(ActivityStack.curr().imageDir(), "tongue_front_${SessionCache.getUser()?.uid.orEmpty()}.jpg")
    }
    private val backFile by lazy {
        File(ActivityStack.curr().imageDir(), "tongue_back_${SessionCache.getUser()?.uid.orEmpty()}.jpg")
    }

    private val faceFile by lazy {
        File(ActivityStack.curr().imageDir(), "face_${SessionCache.getUser()?.uid.orEmpty()}.jpg")
    }

    override fun getPreviewView(): PreviewView = binding.viewFinder

    override fun createBinding(): TongueCameraActivityBinding {
        return TongueCameraActivityBinding.inflate(LayoutInflater.from(this))
    }

    override fun setupListeners() {
        binding.galleryButton.setOnClickListener {
            pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        binding.switchCameraButton.setOnClickListener {
            switchCamera()
        }

        binding.takePhotoButton.setOnClickListener {
            takePhoto()
        }

        // Shows the guide for the next photo that is still missing
        binding.helpButton.setOnClickListener {
            // If all three files already exist, no branch runs and no guide is shown.
            if (!frontFile.exists()) {
                TongueIntroFragment().show(supportFragmentManager, null)
            } else if (!backFile.exists()) {
                TongueBackGuideDialog().show(supportFragmentManager, null)
            } else if (!faceFile.exists()) {
                TongueFaceGuideDialog().show(supportFragmentManager, null)
            }
        }
    }

    override fun isPreviewEnabled(): Boolean = true

    @OptIn(ExperimentalStdlibApi::class)
    override fun handlePickedImage(uri: Uri) {
        // Both lists share one index order (0 front, 1 back, 2 face), so the index tests below
        // choose which single mark stays visible.
        val files = listOf(frontFile, backFile, faceFile)
        val markViews = listOf(binding.tongueFrontMarkLayout, binding.tongueBackMarkLayout, binding.faceMarkLayout)

        execute(
            lifecycleScope,
            responseBlock = {
                // Each picked image fills the first missing photo: tongue front, tongue back, then face
                if (!frontFile.exists()) {
                    ImageUtils.save(this@TongueCameraActivity, uri, frontFile)
                    // Once the front is saved, only the back mark (index 1) is shown. The return
                    // ends this pick, so the next picked image fills the back.
                    markViews.forEachIndexed { index, v -> v.visibility = if (index == 1) View.VISIBLE else View.GONE }
                    ToastUtils.showSuccessToastRes(StringIds.plz_take_tongue_back_photo)
                    return@execute
                }

                if (!backFile.exists()) {
                    ImageUtils.save(this@TongueCameraActivity, uri, backFile)
                    // Once the back is saved, only the face mark (index 2) is shown, and the next
                    // pick fills the face.
                    markViews.forEachIndexed { index, v -> v.visibility = if (index == 2) View.VISIBLE else View.GONE }
                    ToastUtils.showSuccessToastRes(StringIds.plz_take_face_photo)
                    return@execute
                }

                if (!faceFile.exists()) {
                    ImageUtils.save(this@TongueCameraActivity, uri, faceFile)
                    // There is no return here, so saving the face falls through to the
                    // completeness check and then the upload.
                    markViews.forEachIndexed { index, v -> v.visibility = if (index == 2) View.VISIBLE else View.GONE }
                }

                if (files.any { !it.exists() }) {
                    return@execute
                }

                showLoading(StringIds.ocr_ing)
                if (sessionId.isEmpty()) {
                    // sessionId lives in the companion, so it outlasts this activity instance.
                    // Only an empty id is replaced, which means a later upload reuses the earlier
                    // id.
                    sessionId = createSessionId()
                }

                val source = "/diagnoseTongue/diagnoseTongueQuestion"
                val param = hashMapOf("uid" to SessionCache.getUser()?.uid, "sessionId" to sessionId)
                val body = RxHttp.postForm(source).apply {
                    // prepare runs on param before addAll, so any change it makes to the map is
                    // what gets sent.
                    ParamUtils.prepare(param)
                    addAll(param)
                    // The three photos go out as the parts file, file2 and file3, in the same
                    // order they were taken.
                    addFile("file", frontFile)
                    addFile("file2", backFile)
                    if (faceFile != null) addFile("file3", faceFile)
                    add("decrypt", "0")
                    setAssemblyEnabled(false)
                }
                val resp = body.toAwait(ResultBodyParser<TongueSession>(typeOf<TongueSession>().javaType)).await()
                val session = resp.data!!
                files.forEach { it.delete() }
                TongueReportActivity.start(this@TongueCameraActivity, session)
                finish()
            },
            failBlock = { e ->
                files.forEach { it.delete() }
                markViews.forEachIndexed { index, v -> v.visibility = if (index == 0) View.VISIBLE else View.GONE }
                UploadErrorDialog().apply { message = e.getErrorMsg() }.show(supportFragmentManager, null)
            },
            preBlock = { showLoading(StringIds.uploading) },
            finalBlock = { hideLoading() }
        )
    }

    companion object {
        /**
         * This value is shared by every instance, and createSessionId both sets it and returns it.
         */
        var sessionId = ""

        fun start(context: Context) {
            context.startActivity(Intent(context, TongueCameraActivity::class.java))
        }

        // 32 characters: "apereport" + start of the uid + timestamp
        fun createSessionId(): String {
            // With no cached user, the middle of the id is taken from a random UUID string
            // instead.
            val uid = SessionCache.getUser()?.uid ?: UUID.randomUUID().toString()
            val ts = DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss")
            // The timestamp pattern gives 14 characters and the prefix has 9, so 32 - 9 - 14 = 9
            // characters of the uid are used. The substring therefore needs a uid of at least 9
            // characters.
            val uidLength = 32 - ("apereport".length) - ts.length
            sessionId = "apereport" + uid.substring(0, uidLength) + ts
            return sessionId
        }
    }
}
