/*
 * Shows a filterable, paged list of sports fetched from "/health/sports/selectPage", each row with
 * a cover image, name, intensity label and minutes. The first load, pull-to-refresh and the filter
 * dialog's callback all call reloadLibrary, which replaces the list with the first page. Load-more
 * calls loadLibraryPage, which appends the next page after the last item's pid. Both build the
 * same filter parameters from durationIndex and sportIntensity, which the filter dialog sets, and
 * each change to libraryItems is followed by an adapter notify call.
 */
package com.privabex.vip.module.healthPlan

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.binding.HealthLibraryBinding
import app.binding.LibraryItemBinding
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.SportLibraryItem
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.StringUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.HashMap
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class SportLibraryActivity : CommonActivity<HealthLibraryBinding>() {

    /**
     * -1 means no duration filter; 0 to 4 pick a minute range in putDurationRange.
     */
    private var durationIndex = -1
    /**
     * Null or empty means no intensity filter is sent.
     */
    private var sportIntensity: String? = null

    /**
     * Given to the adapter as its models and changed directly by both loaders.
     */
    private val libraryItems = mutableListOf<SportLibraryItem>()

    override fun createBinding() = HealthLibraryBinding.inflate(LayoutInflater.from(this))

    override fun initView() {
        window.statusBarColor = ResourceUtils.getColor(R.color.md_theme_primary)
        setToolbarTitle(R.string.sport_library)
        val filterImg = binding.root.findViewById<ImageView>(R.id.more)
        filterImg.setImageResource(R.drawable.ic_filter)
        filterImg.visibility = View.VISIBLE
        filterImg.setOnClickListener {
            showFilterDialog()
        }

        binding.libraryList.setup {
            addType<SportLibraryItem>(R.layout.item_rv_health_library)
            onBind {
                val m = getModel<SportLibraryItem>()
                val b = getBinding<LibraryItemBinding>()
                ImageLoader.load(ImageLoader.requestManager(context), m.picture)
                    .override(345, 120)
                    .centerCrop()
                    .dontAnimate()
                    .into(b.coverImage)
                b.titleText.text = m.sportName
                // Any value not listed, including null, shows the very-high label.
                val grade = when (m.sportIntensity) {
                    "LOW_GRADE" -> R.string.low_intensity
                    "VERY_LOW_GRADE" -> R.string.very_low_intensity
                    "MED_GRADE" -> R.string.mid_intensity
                    "HIGH_GRADE" -> R.string.high_intensity
                    else -> R.string.very_high_intensity
                }
                // For "MED_GRADE" with sportTime 25, this joins the mid-intensity label and "25"
                // plus the minute string, with " · " between them.
                b.descText.text = StringUtils.join(
                    " \u00b7 ",
                    ResourceUtils.getString(grade),
                    "${m.sportTime}${ResourceUtils.getString(R.string.minute)}"
                )
            }
        }.models = libraryItems
    }

    override fun initListeners() {
        binding.refreshLayout.setOnRefreshListener { lifecycleScope.launchX { reloadLibrary() } }
        binding.refreshLayout.setOnLoadMoreListener { lifecycleScope.launchX { loadLibraryPage() } }
        // A tap anywhere on a row's healthLibLayout opens that sport's page by its duid.
        binding.libraryList.bindingAdapter.onClick(R.id.healthLibLayout) {
            val item = getModel<SportLibraryItem>()
            WebViewXActivity.startByDuid(this@SportLibraryActivity, item.duid)
        }
    }

    override fun initData() {
        // The first load shows a loading indicator before reloadLibrary runs and hides it
        // afterwards.
        lifecycleScope.execute({ reloadLibrary() }, null, { showLoading(R.string.loading) }, { hideLoading() })
    }

    /** Appends the next page; does nothing while the list has not been loaded yet. */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun loadLibraryPage() {
        // Without this guard, last() below would throw on an empty list, since there is no pid to
        // page from.
        if (libraryItems.isEmpty()) return
        val param = HashMap<String, Any?>()
        if (durationIndex >= 0) {
            putDurationRange(durationIndex, param)
        }
        if (sportIntensity.isNullOrEmpty().not()) {
            param["sportIntensity"] = sportIntensity
        }
        param["pageSize"] = 50
        // The next page starts after the last sport shown.
        param["fieldIndex"] = libraryItems.last().pid
        val billList = getRequest("/health/sports/selectPage", param, false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyArrayParser<SportLibraryItem>(typeOf<SportLibraryItem>().javaType))
            .await()
        // The old size is taken before appending, so the inserted range starts there; with 50
        // items and 50 returned, positions 50 to 99 are inserted.
        val insertStart = libraryItems.size
        libraryItems += billList
        binding.libraryList.bindingAdapter.notifyItemRangeInserted(insertStart, billList.size)
        binding.refreshLayout.finishLoadMore()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun reloadLibrary() {
        val param = HashMap<String, Any?>()
        if (durationIndex >= 0) {
            putDurationRange(durationIndex, param)
        }
        if (sportIntensity.isNullOrEmpty().not()) {
            param["sportIntensity"] = sportIntensity
        }
        param["pageSize"] = 50
        val billList = getRequest("/health/sports/selectPage", param, false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyArrayParser<SportLibraryItem>(typeOf<SportLibraryItem>().javaType))
            .await()
        // The clear runs only after await returns, so a request that throws leaves the current
        // list as it was.
        libraryItems.clear()
        libraryItems.addAll(billList)
        binding.libraryList.bindingAdapter.notifyDataSetChanged()
        binding.refreshLayout.finishRefresh()
    }

    /** Maps the selected duration filter index to a minute range in the request parameters. */
    private fun putDurationRange(type: Int, param: HashMap<String, Any?>) {
        // Index 2 sends durationStart 20 and durationEnd 30, and index 4 sends only durationStart
        // 40, so it has no upper bound. Any other index, such as -1, adds nothing.
        return when (type) {
            0 -> {
                param["durationStart"] = 1
                param["durationEnd"] = 10
            }
            1 -> {
                param["durationStart"] = 10
                param["durationEnd"] = 20
            }
            2 -> {
                param["durationStart"] = 20
                param["durationEnd"] = 30
            }
            3 -> {
                param["durationStart"] = 30
                param["durationEnd"] = 40
            }
            4 -> {
                param["durationStart"] = 40
            }
            else -> {
                // ignore
            }
        }
    }

    private fun showFilterDialog() {
        // The dialog is built through its no-argument constructor and then seeded with the current
        // filters, so it opens showing them.
        val dialog = HealthPlanDialog::class.java.getDeclaredConstructor().newInstance()
        dialog.frequency = durationIndex
        dialog.grade = sportIntensity
        // The new filters are stored before reloading, so the reload and later pages request the
        // same filtered set from its first page.
        dialog.callback = { duration, grade ->
            durationIndex = duration
            sportIntensity = grade
            lifecycleScope.launchX { reloadLibrary() }
        }
        dialog.show(supportFragmentManager, null)
    }

    companion object {
        /**
         * Starts the screen without extras; the filters always begin unset.
         */
        fun start(context: Context) {
            val intent = Intent(context, SportLibraryActivity::class.java)
            context.startActivity(intent)
        }
    }

}
