/*
 * Sends a session's checked answers to the tongue-report endpoint while an analysing animation
 * plays, then either opens the report page or shows an error. The session id and answers come from
 * the arguments that TongueQuestionFragment puts in its bundle. On a 200 code, the web report is
 * opened for the session and the hosting activity is closed. Otherwise an alert is shown whose
 * cancel action dispatches a back press.
 */
package com.privabex.vip.module.tongue

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.TongueQuestionCommitBinding
import app.res.DrawableRes
import app.res.StringIds
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.TongueQuestion
import com.privabex.vip.entity.TongueReport
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait

class TongueReportFragment : BaseBindingFragment<TongueQuestionCommitBinding>() {
    /**
     * Falls back to an empty id when the argument is absent.
     */
    private val sessionId: String by lazy { arguments?.getString("arg1") ?: "" }
    /**
     * Stays null if "arg2" is absent, and is then posted as a null "answers" value.
     */
    private val answers: ArrayList<TongueQuestion>? by lazy { arguments?.getParcelableArrayList("arg2") }
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TongueQuestionCommitBinding {
        return TongueQuestionCommitBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // The GIF keeps playing until the request finishes and the page either navigates away or
        // shows the alert.
        ImageLoader.with(this).asGif()
            .load(DrawableRes.img_tongue_analyzing)
            .into(binding.gifLoadingImage)

        lifecycleScope.launchX {
            val data = hashMapOf<String, Any?>("session_id" to sessionId, "answers" to answers)
            // The cache mode asks the network first and reads a cached response only if the
            // request fails.
            val response = postRequest(
                "/diagnoseTongue/diagnoseTongueReport",
                data,
                false,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<TongueReport>(typeOf<TongueReport>().javaType)).await()

            // Only the code is checked; the parsed TongueReport itself is never read here.
            if (response.code != 200) {
                AlertDialog::class.java.getDeclaredConstructor().newInstance().apply {
                    setTitle(ResourceUtils.getString(StringIds.alert_tip_title))
                    // Uses the server's message when present, otherwise a fixed fallback text.
                    setMessage(response.msg ?: "服务端处理失败，请稍后再试")
                    setShowCancel(false)
                    setOnCancel {
                        // Dispatches a back press through this fragment's dispatcher to leave the
                        // report screen.
                        this@TongueReportFragment.onBackPressedDispatcher.onBackPressed()
                    }
                }.show(parentFragmentManager, null)
                return@launchX
            }

            // On success the report is shown by the web page for this session id, and finishing
            // the activity also removes the question screen.
            WebViewXActivity.openPhyAnalyzeReport(requireContext(), sessionId)
            requireActivity().finish()
        }
    }
}
