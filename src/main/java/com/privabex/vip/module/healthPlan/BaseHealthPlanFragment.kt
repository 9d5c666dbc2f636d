/*
 * Shows a paged list of health plans of the type each subclass names in planType. The first load
 * runs behind a loading indicator, pull-to-refresh replaces the list, and load-more appends the
 * next page keyed on the last plan's pid. Every path changes the shared plans list in place, and
 * setupDivider hands that same list to the adapter, so each change is followed by an adapter
 * notify call. Tapping a row opens that plan in WebViewXActivity.
 */
package com.privabex.vip.module.healthPlan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding.HealthPlanBinding
import app.binding.PlanCardBinding
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.HealthPlan
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.CountFormatter
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import app.res.DrawableRes as DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import rxhttp.toAwait

abstract class BaseHealthPlanFragment : BaseBindingFragment<HealthPlanBinding>() {

    /**
     * Backing list shared with the adapter as its models, so it is cleared and appended to but
     * never reassigned.
     */
    private val plans = mutableListOf<HealthPlan>()

    /**
     * Sent as the "type" parameter on both the refresh and the load-more request.
     */
    abstract val planType: Int

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HealthPlanBinding {
        return HealthPlanBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        binding.healthPlanList.bindingAdapter.onClick(ViewIds.healthPlanItemLayout) {
            // Inside the click callback getModel yields the HealthPlan of the tapped row.
            WebViewXActivity.openHealthPlan(requireContext(), getModel<HealthPlan>())
        }
        binding.refreshLayout.setOnRefreshListener {
            lifecycleScope.launchX { refreshPlans() }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            lifecycleScope.launchX { loadMorePlans() }
        }
    }

    override fun loadData() {
        // Wraps the first refreshPlans call so the loading indicator is shown before it and hidden
        // after it.
        lifecycleScope.execute(
            {
                refreshPlans()
            },
            null,
            {
                showLoading(StringIds.loading)
            },
            {
                hideLoading()
            }
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun refreshPlans() {
        val map = HashMap<String, Any>()
        map["type"] = planType
        map["pageSize"] = 50
        val res = getRequest(
            "/scheme/selectPage",
            map,
            false,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<HealthPlan>(typeOf<HealthPlan>().javaType))
            .await()
        // Clearing and refilling keeps the adapter pointing at the same list object it was given
        // in setupDivider.
        plans.clear()
        plans.addAll(res)
        binding.healthPlanList.bindingAdapter.notifyDataSetChanged()
        binding.refreshLayout.finishRefresh()
        // Exactly one of the list and the no-data text is visible, chosen by whether any plan came
        // back.
        binding.healthPlanList.isVisible = plans.isNotEmpty()
        binding.noDataText.isVisible = plans.isEmpty()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun loadMorePlans() {
        // With no plans there is no last pid to page from, so load-more falls back to a full
        // refresh.
        if (plans.isEmpty()) {
            refreshPlans()
            return
        }
        val map = HashMap<String, Any>()
        map["type"] = planType
        map["pageSize"] = 50
        // 以最后一条的 pid 作为下一页的起点
        map["fieldIndex"] = plans.last().pid
        val res = getRequest(
            "/scheme/selectPage",
            map,
            false,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<HealthPlan>(typeOf<HealthPlan>().javaType))
            .await()
        plans.addAll(res)
        // The inserted range starts at the old size, e.g. 50 loaded plus 20 new gives start 50 and
        // count 20.
        binding.healthPlanList.bindingAdapter.notifyItemRangeInserted(plans.size - res.size, res.size)
        binding.refreshLayout.finishLoadMore()
    }

    override fun setupDivider() {
        binding.healthPlanList.divider(DrawableIds.shape_layout_divider_with_padding)
            .setup {
                // Every row of type HealthPlan uses the item_rv_health_plan layout, bound through
                // PlanCardBinding below.
                addType<HealthPlan>(LayoutIds.item_rv_health_plan)
                onBind {
                    // run lets the HealthPlan fields such as pictureUrl, isUse and useNum be read
                    // without qualification.
                    getModel<HealthPlan>().run {
                        val itemBinding = getBinding<PlanCardBinding>()
                        //封面
                        ImageLoader.load(ImageLoader.with(context), pictureUrl)
                            .override(330, 240)
                            .dontAnimate()
                            .into(itemBinding.articleCover)
                        //进行中
                        itemBinding.planUnderGoingLabel.isVisible = isUse == 1
                        //标题
                        itemBinding.planTitle.text = title
                        //简介信息
                        itemBinding.planDesc.text = subTitle
                        //扩充信息
                        if (useNum == 0) {
                            // isInvisible hides the text but keeps its space, so cards with and
                            // without a user count keep the same height.
                            itemBinding.planExtraDesc.isInvisible = true
                        } else {
                            itemBinding.planExtraDesc.isVisible = true
                            // The formatted count of useNum is followed by a space and the
                            // people_are_using string.
                            itemBinding.planExtraDesc.text =
                                "${CountFormatter.format(useNum)} ${ResourceUtils.getString(StringIds.people_are_using)}"
                        }
                    }
                }
            }.models = plans
    }
}
