/*
 * Shows the current family member's questionnaire evaluation history as a list and opens a result
 * screen when an entry is tapped. initData posts the family user id and main user id to the
 * history endpoint, reading cached data if the network request fails. It puts the parsed records
 * into the RecyclerView, showing a loading state before the request and hiding it afterwards.
 * initView configures that RecyclerView with one item type, binds each record's cover, name, date
 * and result label, and routes taps by questionnaire pid. Pull-to-refresh and load-more are both
 * disabled.
 */
package com.privabex.vip.module.questionnaire

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.common.AccessGate.INSTANCE as AccessGate
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.EvaluationHistoryResult
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.DateUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.webx.WebViewXActivity
import app.binding.EvaluationItemBinding2 as EvaluationItemBinding
import app.binding.QuestionnaireHistoryBinding
import image.glide.ImageLoader
import app.res.DrawableRes as DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class EvaluationHistoryFragment : BaseBindingFragment<QuestionnaireHistoryBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QuestionnaireHistoryBinding = QuestionnaireHistoryBinding.inflate(inflater, container, false)

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        // After the request block, execute receives null, then a block that shows the loading
        // state and one that hides it.
        lifecycleScope.execute({
            val params = HashMap<String, Any?>()
            params["familyUserId"] = SessionCache.currentFamilyUserId
            val user = SessionCache.user
            // With no cached user, mainUserId is sent as null.
            params["mainUserId"] = user?.uid
            // 网络请求失败时读取缓存
            val list = postRequest(
                "/questionnaire/result/history", params, false, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<EvaluationHistoryResult>(typeOf<EvaluationHistoryResult>().javaType))
                .await()
            // Setting models hands the list to the adapter built by setup in initView.
            binding.rvHistory.models = list
        }, null, {
            showState(StringIds.loading)
        }, {
            hideLoading()
        })
    }

    override fun initView() {
        setTitle(StringIds.history_evaluation)
        binding.refreshLayout.let {
            it.setEnableRefresh(false)
            it.setEnableLoadMore(false)
        }
        binding.rvHistory.divider(DrawableIds.shape_layout_divider_with_padding).setup {
            addType<EvaluationHistoryResult>(LayoutIds.item_rv_evaluation_history)
            onBind {
                val historyModel = getModel<EvaluationHistoryResult>()
                val itemBinding = getBinding<EvaluationItemBinding>()
                val url = historyModel.coverUrl
                val pid = historyModel.questionnairePid
                ImageLoader.load(ImageLoader.with(context), url).dontAnimate()
                    .into(itemBinding.avatar)
                itemBinding.titleText.text = historyModel.questionnaireName
                // The label joins the evaluate_time string, " : " and the month/day of createTime,
                // for example "03/15".
                itemBinding.timeText.text = "${ResourceUtils.getString(StringIds.evaluate_time)} : " +
                        DateUtils.format(historyModel.createTime, "MM/dd")
                // 结果入口仅对生效中的问卷显示
                itemBinding.resultText.visibility = if (AccessGate.isEnabled(pid)) View.VISIBLE else View.GONE
            }

            onClick(ViewIds.evaluationHisLayout) {
                val historyModel = getModel<EvaluationHistoryResult>()
                val pid = historyModel.questionnairePid
                // 其它问卷仅在生效中时打开结果页
                when {
                    pid == 1L -> CVDResultActivity.start(requireActivity())
                    AccessGate.isEnabled(pid) -> WebViewXActivity.startQuestionnaireResult(
                        requireActivity(), pid, historyModel.questionnaireName
                    )
                }

            }
        }
    }
}
