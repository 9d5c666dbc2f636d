/*
 * Shows and edits one category of a user's health history as a list, and saves it back to the
 * server. The category comes from the subclass's type code, which picks the title, the description
 * text, whether each record also needs a date, and the query and save parameters. loadData fills
 * the list from the server and only then enables saving. The "more" button adds records through an
 * input or date dialog, and each row's remove button deletes one. Commit posts the whole list,
 * then closes the activity on success; subclasses supply the conversions between server and list
 * models.
 */
package com.privabex.vip.module.healthDoc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import app.binding.RiskItemBinding as ItemRvHealthDoc1Binding
import app.binding.OtherHisFragmentBinding
import http.ResultParsers
import app.res.DrawableRes as DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.InputDialog
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.entity.ItemOtherHis
import com.privabex.vip.entity.OtherHis
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.format
import com.privabex.vip.tools.getDay
import com.privabex.vip.tools.setDay
import com.privabex.vip.tools.showErrorToastRes
import com.privabex.vip.tools.showSuccessToastRes
import rxhttp.async
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.parse.Parser
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Subclasses supply the type code and the two conversions between OtherHis and ItemOtherHis.
 */
abstract class BaseOtherHisFragment: BaseBindingFragment<OtherHisFragmentBinding>() {
    abstract val type: Int
    /**
     * JvmName is needed because the type property already produces a JVM getter named getType, and
     * two methods with the same signature would clash.
     */
    @JvmName("typeOf") fun getType() = type
    /**
     * Maps a type code to its title string; any code without its own branch falls back to the
     * personal-history title.
     */
    private fun getTitleRes(type:Int): Int {
        return when (type) {
            TYPE_ALLERGY_HISTORY -> StringIds.allergy_history
            TYPE_SPORT_HABIT -> StringIds.sport_habit
            TYPE_USE_MEDICINE -> StringIds.use_medicine_history
            TYPE_MARITAL_HISTORY -> StringIds.marital_history
            TYPE_MENSTRUATION -> StringIds.menstruation_history
            else -> StringIds.personal_history
        }
    }
    /**
     * Picks the explanatory text shown above the list, with the same personal-history fallback for
     * codes without their own branch.
     */
    private fun getDescRes(type:Int):Int{
        return when (type) {
            TYPE_ALLERGY_HISTORY -> StringIds.allergy_history_desc
            TYPE_USE_MEDICINE -> StringIds.use_medicine_history_desc
            TYPE_SPORT_HABIT -> StringIds.sport_habit_desc
            TYPE_MARITAL_HISTORY -> StringIds.marital_history_desc
            TYPE_MENSTRUATION -> StringIds.menstruation_history_desc
            else -> StringIds.personal_history_desc
        }
    }
    /**
     * Zero marks "no title", because resource ids are never zero; only menstruation and medicine
     * codes get a picker title, and every other code returns an empty string.
     */
    private fun getTimeText(type: Int): String{
        val str = when (type) {
            TYPE_MENSTRUATION -> StringIds.last_menstruation_time
            TYPE_USE_MEDICINE -> StringIds.use_medicine_time
            else -> 0
        }
        if (str == 0){
            return ""
        }
        return ResourceUtils.getString(str)
    }
    /**
     * attachToRoot is false because the fragment manager attaches the returned root itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): OtherHisFragmentBinding {
        return OtherHisFragmentBinding.inflate(inflater,container, false)
    }

    override fun setupViews() {
        setTitle(getTitleRes(getType()))
        binding.tipTitle.setText(getDescRes(getType()))
        // The "more" view is found through the root by id, turned into an add icon, and made
        // visible.
        binding.root.findViewById<ImageView>(ViewIds.more).setImageResource(DrawableIds.ic_add_size20)
        binding.root.findViewById<View>(ViewIds.more).isVisible = true
        binding.otherHisRecyclerView.divider(DrawableIds.shape_layout_divider_with_padding).setup {
            addType<ItemOtherHis>(LayoutIds.item_rv_health_doc1)
            onBind {
                val model = getModel<ItemOtherHis>()
                val binding = getBinding<ItemRvHealthDoc1Binding>()
                binding.selectRiskName.text = model.hisName
                // Rows without a date, such as allergy entries, hide the time view and show only
                // the name.
                binding.riskTime.isVisible = !model.date.isNullOrEmpty()
                binding.riskTime.text = model.date
            }
        }
    }

    /**
     * Captured once when the fragment is created and used as the date pickers' initial selection.
     */
    private val today:Calendar = Calendar.getInstance()
    // 60 days before today
    private val minDate:Calendar = Calendar.getInstance().also { it.setDay(it.getDay() - 60) }
    /**
     * Blank names are dropped. Undated types insert at position 0 straight away; dated types
     * insert only after a date is picked, formatted as year-month-day.
     */
    private fun addRecord(name:String){
        if (name.isEmpty()) return
        if (!hasTime(getType())) {
            val data = ItemOtherHis(name)
            binding.otherHisRecyclerView.addModels(listOf(data), false, 0)
            binding.otherHisRecyclerView.scrollToPosition(0)
        }else{
            // Inside apply the dialog is the implicit receiver, so the fragment's binding is
            // qualified explicitly to reach the fragment's list.
            TimePickerDialog().apply {
                selectedDate = today
                startDate = minDate
                title = getTimeText(getType())
                onTimeSelected = {
                    val data = ItemOtherHis(name, it.format("yyyy-MM-dd"))
                    this@BaseOtherHisFragment.binding.otherHisRecyclerView.addModels(listOf(data), false, 0)
                    this@BaseOtherHisFragment.binding.otherHisRecyclerView.scrollToPosition(0)
                }
            }.show(parentFragmentManager, null)
        }
    }
    /**
     * Open so a subclass can change which types ask for a date; by default only medicine and
     * menstruation do.
     */
    open fun hasTime(type: Int):Boolean{
        return type == TYPE_USE_MEDICINE || type == TYPE_MENSTRUATION
    }
    /**
     * For menstruation, "more" goes straight to a date picker, and every record uses the fixed
     * menstruation-time name. Other types first ask for a name, and addRecord may then ask for a
     * date.
     */
    override fun bindListeners() {
        binding.root.findViewById<View>(ViewIds.more).setOnClickListener {
            if (getType() == TYPE_MENSTRUATION) {
                TimePickerDialog().apply {
                    selectedDate = today
                    startDate = minDate
                    title = ResourceUtils.getString(StringIds.menstruation_time)
                    onTimeSelected = {
                        val data = ItemOtherHis(ResourceUtils.getString(StringIds.menstruation_time), it.format("yyyy-MM-dd"))
                        this@BaseOtherHisFragment.binding.otherHisRecyclerView.addModels(listOf(data), true, 0)
                        this@BaseOtherHisFragment.binding.otherHisRecyclerView.scrollToPosition(0)
                    }
                }.show(parentFragmentManager, null)
            } else {
                InputDialog().apply {
                    title = ResourceUtils.getString(getTitleRes(getType()))
                    onConfirm = {
                        addRecord(it)
                    }
                }.show(parentFragmentManager, null)
            }
        }
        //选中小红点的点击事件
        binding.otherHisRecyclerView.bindingAdapter.onClick(ViewIds.removeRisk) {
            // The model is removed before notifyItemRemoved, so the adapter's item count already
            // matches when the removal animates.
            binding.otherHisRecyclerView.mutable.removeAt(modelPosition)
            binding.otherHisRecyclerView.bindingAdapter.notifyItemRemoved(modelPosition)
        }
        // The whole current list is sent, not just the changes, with the type wrapped in a
        // one-element array under "types".
        binding.commitButton.setOnClickListener {
            lifecycleScope.execute({
                val map:HashMap<String, Any?> = HashMap()
                map["types"] = intArrayOf(getType())
                map["userRecordsBody"] = binding.otherHisRecyclerView.models?.map{(it as ItemOtherHis).toOther()}
                // The cast requires the host activity to be HealthDocumentActivity; any other host
                // throws ClassCastException here.
                map["userUid"] = (requireActivity() as HealthDocumentActivity).uid
                // Sent to the network only; a saved response is never reused for a write.
                val r = postRequest("/health/archives/addUserRecord", map, false, false, CacheMode.ONLY_NETWORK)
                // Unwraps the data field of the result body as a Boolean that says whether the
                // save succeeded.
                val parser: Parser<Boolean> = ResultParsers.wrapResultBodyDataParser(typeOf<Boolean>().javaType)
                val isSuc = r.toAwait(parser).await()
                // On a false result the screen stays open so the user can retry.
                if (!isSuc) {
                    showErrorToastRes(StringIds.save_fail)
                    return@execute
                }
                showSuccessToastRes(StringIds.save_success)
                getBaseActivity().finish()
            }, null, {
                showState(StringIds.operating)
            }, {
                hideState()
            })
        }
    }
    /**
     * Saving stays disabled from the start of the query until the list has been replaced, so a
     * commit cannot send a list that has not loaded yet.
     */
    override fun loadData() {
        lifecycleScope.execute({
            val map:HashMap<String, Any?> = HashMap()
            map["type"] = getType()
            binding.commitButton.isEnabled = false
            map["uid"] = (requireActivity() as HealthDocumentActivity).uid
            // With this cache mode a network failure falls back to a previously cached response
            // for the same request.
            val r = getRequest("/health/archives/queryUserRecords", map, false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            val result = r.toAwait(ResultBodyArrayParser<OtherHis>(typeOf<OtherHis>().javaType)).async(this)
            // A failed query reports an error and leaves saving disabled; an empty query shows an empty list.
            val realResult = result.await()
            // Stored as a mutable list so that addModels and the remove handler can change it in
            // place.
            binding.otherHisRecyclerView.models = realResult.map { it.toItem() }.toMutableList()
            binding.commitButton.isEnabled = true
        }, null, {
            showState(StringIds.loading)
        }, {
            hideState()
        })
    }

    /**
     * Used when loading, to turn each server record into a list row.
     */
    abstract fun OtherHis.toItem():ItemOtherHis

    /**
     * Used when committing, to turn each list row back into a server record.
     */
    abstract fun ItemOtherHis.toOther():OtherHis

    /**
     * These codes go out as the request type and decide the branches in the when expressions
     * above.
     */
    companion object {
        const val TYPE_ALLERGY_HISTORY = 0
        const val TYPE_MARITAL_HISTORY = 1
        const val TYPE_MENSTRUATION = 2
        const val TYPE_SPORT_HABIT = 3
        const val TYPE_USE_MEDICINE = 4
    }
}
