/*
 * Shows a session's inquiry questions as a toggleable list and then hands the checked answers to
 * TongueReportFragment. The session arrives as a Parcelable under "arg1", and the same question
 * objects are rendered, toggled in place and later filtered, so list state and submitted answers
 * stay in sync. A back-press callback asks before leaving. Submitting adds the report fragment on
 * top of this one and puts that transaction on the back stack.
 */
package com.privabex.vip.module.tongue

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import app.binding.CaptionTextBinding as ItemRvTongueQuestionBinding
import app.binding.TongueQuestionBinding
import app.res.AnimRes
import app.res.LayoutIds
import app.res.DrawableRes as ShapeRes
import app.res.StringIds
import app.res.ViewIds
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.TongueQuestion
import com.privabex.vip.entity.TongueSession
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.webx.WebViewXActivity

class TongueQuestionFragment : BaseBindingFragment<TongueQuestionBinding>() {
    /**
     * Lazy, so arguments are read on first use; the !! throws if "arg1" is missing or not a
     * TongueSession.
     */
    private val session: TongueSession by lazy {
        arguments?.getParcelable<TongueSession>("arg1")!!
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TongueQuestionBinding {
        return TongueQuestionBinding.inflate(inflater, container, false)
    }

    var backCallback: OnBackPressedCallback? = null
    override fun setupViews() {
        // Intercepts back presses with a prompt; the confirm handler does nothing here, and only
        // cancel finishes the hosting activity.
        backCallback = onBackPressedDispatcher.addCallback {
            AlertDialog.show(parentFragmentManager) {
                setTitle(ResourceUtils.getString(StringIds.alert_tip_title))
                setMessage(ResourceUtils.getString(StringIds.confirm_quit_glossoscopy))
                setOnConfirm {

                }
                setOnCancel {
                    requireActivity().finish()
                }
            }
        }

        binding.questionList.setup {
            addType<TongueQuestion>(LayoutIds.item_rv_tongue_question)

            onBind {
                val binding = getBinding<ItemRvTongueQuestionBinding>()
                val model = this.getModel<TongueQuestion>()
                binding.secondaryTextView.text = model.name

                // Checked items get the outlined shape and unchecked items the plain one, so a
                // rebind after toggling swaps the background.
                val checkRes = if (model.isCheck)
                    ShapeRes.shape_check_round_rect_tran_r5
                else ShapeRes.shape_round_rect_r5
                binding.secondaryTextView.setBackgroundResource(checkRes)
            }

            // Flips isCheck on the shared model object itself, which is what showReport later
            // filters on; notifyItemChanged rebinds only this row.
            onClick(ViewIds.tongueQ) {
                val model = getModel<TongueQuestion>()
                model.isCheck = !model.isCheck
                notifyItemChanged(modelPosition)
            }
        }.models = session.inquiry_questions
    }

    override fun bindListeners() {
        binding.commitButton.setOnClickListener {
            showReport()
        }
    }

    /**
     * When skipResults is true an empty list is sent instead of the checked questions; the only
     * caller here uses the default of false.
     */
    private fun showReport(skipResults: Boolean = false) {
        // The answers go in as an ArrayList of Parcelables so TongueReportFragment can read them
        // back with getParcelableArrayList under "arg2".
        val arguments = bundleOf(
            "arg1" to session.session_id,
            "arg2" to if (skipResults) emptyList() else session.inquiry_questions.filterTo(ArrayList()) { it.isCheck }
        )
        val containerId = containerId()
        val fg = requireActivity().supportFragmentManager
        fg.commit {
            setCustomAnimations(
                AnimRes.slide_in,
                AnimRes.fade_out,
                AnimRes.fade_in,
                AnimRes.slide_out
            )
            // The report is added rather than swapped in, so this fragment stays underneath with
            // its checked state kept.
            add(containerId, TongueReportFragment::class.java, arguments)
            if (requireActivity() is WebViewXActivity) {
                // Keep this fragment at most STARTED while the report is shown on top of it
                setMaxLifecycle(
                    this@TongueQuestionFragment,
                    Lifecycle.State.STARTED
                )
            }
            // Popping the back stack removes the report and restores this fragment.
            addToBackStack(null)
        }
    }
}
