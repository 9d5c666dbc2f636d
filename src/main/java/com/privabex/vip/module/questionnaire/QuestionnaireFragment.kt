/*
 * Shows a paged list of questionnaires for the session's user and the current family member,
 * fetched from the server and rendered in a BRV list. Each onResume reloads the first page behind
 * a loading state. Scrolling to the end passes the last item's pid as a cursor to fetch the next
 * page. fetchQuestionnaires either replaces or appends the list and keeps load-more on only while
 * pages come back non-empty. Tapping an item opens it in WebViewXActivity, and the app-bar icon
 * pushes the evaluation history screen.
 */
package com.privabex.vip.module.questionnaire

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.Questionnaire
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.DateUtils
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.webx.WebViewXActivity
import app.binding.EvaluationItemBinding
import app.binding.QuestionnaireListBinding
import image.glide.ImageLoader
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class QuestionnaireFragment : BaseBindingFragment<QuestionnaireListBinding>() {

    /**
     * Lazy, so the lookup runs on first use in setupUi, after the binding has been inflated; the
     * icon is found by id inside the inflated root.
     */
    private val appBarRightIcon by lazy {
        binding.root.findViewById<ImageView>(R.id.more)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): QuestionnaireListBinding {
        return QuestionnaireListBinding.inflate(inflater, container, false)
    }

    override fun setupUi() {
        setTitle(R.string.health_evaluation)
        appBarRightIcon.visibility = View.VISIBLE
        appBarRightIcon.setImageResource(R.drawable.ic_history)

        binding.rvQuestion.setup {
            addType<Questionnaire>(R.layout.item_rv_evaluation)
            onBind {
                val it = getModel<Questionnaire>()
                // The item binding is created once per holder and cached in viewBinding, so later
                // binds reuse it.
                val holder = (viewBinding
                    ?: EvaluationItemBinding.bind(itemView).also { viewBinding = it }) as EvaluationItemBinding
                holder.apply {
                    // With no lastDate the text says the item is not evaluated yet; otherwise it
                    // is the recent-evaluation label followed by lastDateTime formatted as
                    // month/day, for example 03/07.
                    var dateText = if (it.lastDate.isNullOrEmpty()) ResourceUtils.getString(R.string.not_evaluate_yet)
                    else "${ResourceUtils.getString(R.string.recently_evaluate_time)}${
                        it.lastDateTime?.let { time -> DateUtils.format(time, "MM/dd") }
                    }"
                    evaluationTitle.text = it.title
                    evaluationSummary.text = it.explains
                    // A questionNum of 1 gets the singular wording and any other count the counted
                    // wording; the result is joined to dateText with " | ".
                    evaluationDesc.text =
                        "${
                            if (it.questionNum == 1) {
                                "1个问题"
                            } else {
                                "共${it.questionNum}个问题"
                            }
                        } | $dateText"
                    ImageLoader.load(ImageLoader.requestManager(context), it.coverUrl).dontAnimate().centerCrop()
                        .into(articleCover)
                }
            }
        }

        // Pull-to-refresh is off because onResume reloads the first page; only load-more remains
        // on the refresh layout.
        binding.refreshLayout.setEnableRefresh(false)
    }

    override fun setupListeners() {
        appBarRightIcon.setOnClickListener {
            // add keeps this fragment under the history screen instead of replacing it; the four
            // animations cover enter, exit, pop-enter and pop-exit.
            requireActivity().supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.slide_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out
            )
                .add(fragmentContainerId(), EvaluationHistoryFragment::class.java, null).apply {
                    // In WebViewXActivity this fragment is capped at STARTED while history is
                    // shown. Popping the back stack entry undoes the cap, so onResume runs again
                    // and reloads the first page.
                    if (requireActivity() is WebViewXActivity) {
                        setMaxLifecycle(this@QuestionnaireFragment, Lifecycle.State.STARTED)
                    }
                    addToBackStack(null)
                }.commit()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // The last loaded item's pid is the cursor for the next page
            val lastPid = (binding.rvQuestion.models?.lastOrNull() as? Questionnaire)?.pid ?: 0L
            lifecycleScope.launchX {
                fetchQuestionnaires(fieldIndex = lastPid)
            }
        }

        binding.rvQuestion.bindingAdapter.onClick(R.id.evaluationLayout) {
            val it = getModel<Questionnaire>()
            WebViewXActivity
                .openQuestionnaire(requireContext(), it.pid)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the list to the first page.
        lifecycleScope.execute(
            {
                fetchQuestionnaires()
            },
            null,
            onLoading = {
                showState(R.string.loading)
            },
            onSuccess = {
                showContent()
            }
        )
    }


    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchQuestionnaires(fieldIndex: Long = 0) {
        val params = hashMapOf<String, Any?>(
            "mainUserId" to SessionCache.user?.uid,
            "familyUserId" to SessionCache.currentFamilyUserId,
            "pageSize" to 30
        )
        // Only a positive cursor is sent; 0 means the first page.
        if (fieldIndex > 0) {
            params["fieldIndex"] = fieldIndex
        }
        // REQUEST_NETWORK_FAILED_READ_CACHE tries the network and falls back to the cache if the
        // request fails; the parser gets the Java type of Questionnaire to read the array body.
        val list = getRequest(
                "/questionnaire/app/page", params, false, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(
            ResultBodyArrayParser<Questionnaire>(typeOf<Questionnaire>().javaType)
        ).await()

        // The first page (no cursor) takes the list's place; a later page is appended after the
        // items already shown.
        if (fieldIndex == 0L) {
            binding.rvQuestion.models = list
        } else {
            binding.rvQuestion.addModels(list)
        }

        // An empty page turns load-more off and ends paging until the next first-page fetch
        // returns items.
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(list.isNotEmpty())
    }
}
