/*
 * Shows a card with a tappable row of five health-measure titles, a pie chart and a per-level list
 * of counts for the selected measure. Tapping a title stores its 1-based type in currentType,
 * restyles the old and new titles and reports the type through onShowTypeChange. Data arrives
 * through setHealthLevel as a JSON object of level keys to counts. Each setX method matches keys
 * to one level enum, fills the shared pie entry and color lists plus its own Item list, folds some
 * rows together for display, then passes the rows to rvLevel and the total to buildChart.
 */
package com.privabex.vip.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.privabex.vip.R
import app.binding.HomeHealthChartCardBinding as HomeHealthCardBinding
import app.binding.DotItemBinding as ItemRvHealthChartLevelBinding
import app.binding.SimpleTextBinding as ItemRvTitleBinding
import com.privabex.vip.entity.LevelBf
import com.privabex.vip.entity.LevelBp
import com.privabex.vip.entity.LevelBs
import com.privabex.vip.entity.LevelTheme
import com.privabex.vip.entity.LevelUa
import com.privabex.vip.entity.LevelUc
import com.privabex.vip.tools.CountFormatter
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.ResourceUtils
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet

class HomeHealthCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached to this view on first access, which happens inside init through
     * initView.
     */
    private val binding by lazy { HomeHealthCardBinding.inflate(LayoutInflater.from(context), this, true) }
    var onShowTypeChange: ((Int) -> Unit)? = null
    var onTaskSwitch: (() -> Unit)? = null

    /**
     * One list row: a level code, the number of readings at that level, and the total over the
     * whole map, which is the percentage denominator.
     */
    inner class Item(val code: Int, var count: Int, var total: Int)

    // 1 blood pressure, 2 blood sugar, 3 uric acid, 4 blood ketone, 5 blood fat (title position + 1)
    var currentType = 1
        private set

    private val titleList by lazy {
        mutableListOf<String>(
            ResourceUtils.getString(R.string.blood_pressure),
            ResourceUtils.getString(R.string.blood_sugar),
            ResourceUtils.getString(R.string.uric_acid),
            ResourceUtils.getString(R.string.blood_ketone),
            ResourceUtils.getString(R.string.blood_fat_5item)
        )
    }

    /**
     * Runs before the property initializers below it, so initView may touch only members declared
     * above this block; pieEntryList, emptyPieData and the per-type lists are still unset at this
     * point.
     */
    init {
        initView()
    }

    /**
     * Shared by every setX method and cleared at the start of each; entries and colors are
     * appended in the same step, so index i of one matches index i of the other.
     */
    private val pieEntryList = java.util.ArrayList<PieEntry>()
    private val pieColors = java.util.ArrayList<Int>()
    private val emptyPieData by lazy {
        // A single full slice in the divider color, drawn when there is nothing to count.
        PieData(PieDataSet(listOf(PieEntry(100f)), "").apply {
            setDrawValues(false)
            setDrawIcons(false)
            setColors(listOf(ResourceUtils.getColor(R.color.divider_1)))
        })
    }

    /**
     * Builds a fresh data set over the shared entry and color lists. A total of zero or less shows
     * -- in the centre and the gray placeholder ring instead; a total of 7 shows 7 followed by 次.
     */
    private fun buildChart(chart: PieChart, count: Int) {

        val set1 = PieDataSet(pieEntryList, "").apply {
            setDrawValues(false)
            setDrawIcons(false)
            setColors(pieColors)
        }

        binding.pieChart.centerText = if (count <= 0) "--" else "${count}次"
        binding.pieChart.data = if (count <= 0) emptyPieData else PieData(set1)
        binding.pieChart.notifyDataSetChanged()
        binding.pieChart.postInvalidate()
    }

    private fun initView() {
        binding.rvTitle.setup {
            addType<String>(R.layout.item_rv_title)

            onBind {
                val title = getModel<String>()
                val binding = getBinding<ItemRvTitleBinding>()

                // Titles are in type order, so position 0 is type 1; only the selected title is
                // drawn larger and bold.
                val isSelect = currentType == (modelPosition + 1)
                binding.root.text = title
                binding.root.textSize = if (isSelect) 20.0f else 16.0f
                binding.root.setTypeface(null, if (isSelect) Typeface.BOLD else Typeface.NORMAL)
            }

            onClick(R.id.typeTitle) {
                val oldPosition = currentType
                currentType = (modelPosition + 1)
                // Only the previous and new positions are rebound. This handler does not refresh
                // rvLevel or the chart itself.
                binding.rvTitle.bindingAdapter.notifyItemChanged(oldPosition - 1)
                binding.rvTitle.bindingAdapter.notifyItemChanged(currentType - 1)
                onShowTypeChange?.invoke(currentType)
            }
        }.models = titleList

        binding.rvLevel.setup {
            addType<Item>(R.layout.item_rv_health_chart_level)
            onBind {
                val item = getModel<Item>()
                val binding = getBinding<ItemRvHealthChartLevelBinding>()
                // Codes are looked up in the enum for currentType, not for the type last passed to
                // setHealthLevel; an unknown type or a code with no match returns early and leaves
                // the row unbound.
                val level: LevelTheme = when (currentType) {
                    1 -> LevelBp.entries.firstOrNull { item.code == it.code }
                    2 -> LevelBs.entries.firstOrNull { item.code == it.code }
                    3 -> LevelUc.entries.firstOrNull { item.code == it.code }
                    4 -> LevelUa.entries.firstOrNull { item.code == it.code }
                    5 -> LevelBf.entries.firstOrNull { item.code == it.code }
                    else -> return@onBind
                } ?: return@onBind
                binding.dotImg.setBackgroundResource(level.colorRes)
                val count = if (item.total == 0) "--" else "${item.count}次"
                // Rows with total 0 show -- for both fields. Otherwise 3 of 8 readings gives 37.5,
                // which is passed to CountFormatter.format with 1 before the percent sign is
                // added.
                val percent = if (item.total > 0) if (item.count <= 0) "0.0%" else "${
                    CountFormatter.format((item.count.toFloat() / item.total) * 100, 1)
                }%" else "--"
                binding.title.text = "${level.str}  $count  $percent"
            }
        }

        binding.taskSwitch.setOnClickListener {
            onTaskSwitch?.invoke()
        }

        binding.pieChart.setUsePercentValues(false)
        binding.pieChart.setDrawEntryLabels(false)
        binding.pieChart.legend.setEnabled(false)
        binding.pieChart.description.setEnabled(false)
        binding.pieChart.setTouchEnabled(false)
        binding.pieChart.setHoleRadius(65f)
        binding.pieChart.setDrawRoundedSlices(true)
        binding.pieChart.setCenterTextSize(12f)
        // The chart stays hidden behind the loading layout until setHealthLevel swaps them.
        binding.pieChart.visibility = GONE
        binding.loadingLayout.visibility = VISIBLE
    }

    private val bpList = java.util.ArrayList<Item>()
    private val bsList = java.util.ArrayList<Item>()
    private val ucList = java.util.ArrayList<Item>()
    private val uaList = java.util.ArrayList<Item>()
    private val bfList = java.util.ArrayList<Item>()

    private fun setBf(map: Map<String, Int>) {
        // The total sums every value in the map, including keys that match no level, so the listed
        // percentages can add to less than 100.
        val total = map.toList().sumOf { it.second }
        bfList.clear()
        pieEntryList.clear()
        pieColors.clear()
        map.toList().map { e ->
            LevelBf.entries.find {
                // A key matches the first enum entry whose code, as text, occurs anywhere in the
                // key, so a key like 12 can match code 1 before code 2.
                e.first.contains(it.code.toString())
            }?.let { f ->
                pieEntryList.add(PieEntry(e.second.toFloat()))
                pieColors.add(ResourceUtils.getColor(f.colorRes))
                bfList.add(Item(f.code, e.second, total))
            }
        }
        if (bfList.size > 1) bfList.sortBy { it.code }
        binding.rvLevel.models = bfList
        buildChart(binding.pieChart, total)
    }

    private fun setBp(map: Map<String, Int>) {
        val total = map.toList().sumOf { it.second }
        bpList.clear()
        pieEntryList.clear()
        pieColors.clear()
        map.toList().map { e ->
            LevelBp.entries.find {
                e.first.contains(it.code.toString())
            }?.let { f ->
                pieEntryList.add(PieEntry(e.second.toFloat()))
                pieColors.add(ResourceUtils.getColor(f.colorRes))
                bpList.add(Item(f.code, e.second, total))
            }
        }
        if (bpList.size > 1) bpList.sortBy { it.code }
        // fold the levels at index 1 and 3 into index 2, then swap the first two rows
        bpList[2].count += bpList[1].count + bpList[3].count
        // Removing index 1 shifts the old index 3 down to 2, so the second removal drops it:
        // [a,b,c,d] becomes [a,c] with c holding b+c+d, and the swap below gives [c,a]. Fewer than
        // four matched levels throws IndexOutOfBoundsException.
        bpList.removeAt(1)
        bpList.removeAt(2)
        val b = bpList[0]
        bpList[0] = bpList[1]
        bpList[1] = b
        binding.rvLevel.models = bpList
        // The chart still gets one slice per matched level, unfolded and in map order rather than
        // sorted order.
        buildChart(binding.pieChart, total)
    }

    private fun setBs(map: Map<String, Int>) {
        val total = map.toList().sumOf { it.second }
        bsList.clear()
        pieEntryList.clear()
        pieColors.clear()
        map.toList().map { e ->
            LevelBs.entries.find {
                e.first.contains(it.code.toString())
            }?.let { f ->
                pieEntryList.add(PieEntry(e.second.toFloat()))
                pieColors.add(ResourceUtils.getColor(f.colorRes))
                bsList.add(Item(f.code, e.second, total))
            }
        }
        if (bsList.size > 1) bsList.sortBy { it.code }
        // fold the levels at index 3..5 into index 2
        bsList[2].count += (bsList[3].count + bsList[4].count + bsList[5].count)
        // Each removal at index 3 pulls the next row down, so three removals drop the rows that
        // were at 3, 4 and 5. This needs at least six matched levels; six rows end as three.
        repeat(3) {
            bsList.removeAt(3)
        }
        binding.rvLevel.models = bsList
        buildChart(binding.pieChart, total)
    }

    private fun setUa(map: Map<String, Int>) {
        val total = map.toList().sumOf { it.second }
        uaList.clear()
        pieEntryList.clear()
        pieColors.clear()
        map.toList().map { e ->
            LevelUa.entries.find {
                e.first.contains(it.code.toString())
            }?.let { f ->
                pieEntryList.add(PieEntry(e.second.toFloat()))
                pieColors.add(ResourceUtils.getColor(f.colorRes))
                uaList.add(Item(f.code, e.second, total))
            }
        }
        if (uaList.size > 1) uaList.sortBy { it.code }
        // fold index 0 into index 1 and index 3..5 into index 2
        uaList[1].count += uaList[0].count
        uaList[2].count += (uaList[3].count + uaList[4].count + uaList[5].count)
        repeat(3) {
            uaList.removeAt(3)
        }
        // Done after the folds so the index-0 count is already added into index 1: six rows
        // [a,b,c,d,e,f] end as [b+a, c+d+e+f].
        uaList.removeAt(0)
        binding.rvLevel.models = uaList
        buildChart(binding.pieChart, total)
    }

    private fun setUc(map: Map<String, Int>) {
        val total = map.toList().sumOf { it.second }
        ucList.clear()
        pieEntryList.clear()
        pieColors.clear()
        map.toList().map { e ->
            LevelUc.entries.find {
                e.first.contains(it.code.toString())
            }?.let { f ->
                pieEntryList.add(PieEntry(e.second.toFloat()))
                pieColors.add(ResourceUtils.getColor(f.colorRes))
                ucList.add(Item(f.code, e.second, total))
            }
        }
        if (ucList.size > 1) ucList.sortBy { it.code }
        // This type is shown without folding, one row per matched level.
        binding.rvLevel.models = ucList
        buildChart(binding.pieChart, total)
    }

    @Suppress("UNCHECKED_CAST")
    fun setHealthLevel(type: Int, json: String = "") {
        // Visibility is switched before parsing, so a result that is not a map still reveals the
        // chart with whatever data it last held.
        binding.loadingLayout.visibility = GONE
        binding.pieChart.visibility = VISIBLE
        val map = JsonUtils.gson().fromJson(json, Map::class.java) as? Map<String, Int> ?: return

        // The codes follow the same numbering as currentType; any other value leaves the list and
        // chart unchanged.
        when (type) {
            1 -> setBp(map)
            2 -> setBs(map)
            3 -> setUc(map)
            4 -> setUa(map)
            5 -> setBf(map)
        }
    }

}
