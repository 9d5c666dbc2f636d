/*
 * Lets the user keep a surgery history for a family member. A catalogue of surgery names fills one
 * list, and picking a name or typing a custom one opens a date picker whose choice inserts an
 * entry at the top of a second, selected list. loadData fetches the catalogue and then the saved
 * history, in that order. The selected list's models are the state shared by the click handlers,
 * the duplicate checks and the save step. Saving splits the selected entries into two lists, posts
 * them and closes the page on a true result.
 */
package com.privabex.vip.module.healthDoc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.common.BaseBindingFragment
import app.binding.RiskItemBinding as ItemRvHealthDoc1Binding
import app.binding.TextViewBinding as ItemRvHealthDocLabelBinding
import app.binding.SurgeryHistoryBinding
import com.privabex.vip.dialog.InputDialog
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.entity.Surgery
import com.privabex.vip.entity.SurgeryItem
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.format
import com.privabex.vip.tools.res
import com.privabex.vip.tools.showErrorToastRes
import com.privabex.vip.tools.showSuccessToastRes
import com.privabex.vip.tools.year
import http.ResultParsers
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Opt-in is needed because typeOf(...).javaType, used to build the response parsers, is
 * experimental in the standard library.
 */
@OptIn(ExperimentalStdlibApi::class)
class SurgeryHistoryFragment : BaseBindingFragment<SurgeryHistoryBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SurgeryHistoryBinding =
        SurgeryHistoryBinding.inflate(inflater, container, false)

    /**
     * Captured once when the fragment is created and given to the pickers as their initially
     * selected date, so they open on that day.
     */
    private val maxDate = Calendar.getInstance()

    // Earliest selectable surgery date: 60 years back
    private val minDate = Calendar.getInstance().apply {
        year -= 60
    }

    override fun initRecyclerViews() {
        setTitle(R.string.surgery_history)
        // The upper list shows catalogue names that can be tapped to add a surgery.
        binding.surgeryRecyclerView.setup {
            addType<SurgeryItem>(R.layout.item_rv_health_doc_label)
            onBind {
                getBinding<ItemRvHealthDocLabelBinding>()
                    .text.setText(getModel<SurgeryItem>().name)
            }
        }
        // The lower list holds the chosen surgeries with their dates; it is what gets saved.
        binding.selectSurgeryRecyclerView.divider(R.drawable.shape_layout_divider_with_padding).setup {
            addType<Surgery>(R.layout.item_rv_health_doc1)
            onBind {
                val binding = getBinding<ItemRvHealthDoc1Binding>()
                val surgery = getModel<Surgery>()
                binding.selectRiskName.text = surgery.operation
                binding.riskTime.text = surgery.operationDate
            }
        }
    }

    override fun setupViews() {
        binding.surgeryRecyclerView.bindingAdapter.onClick(R.id.canSelectRiskName) {
            val model = getModel<SurgeryItem>()
            val models = binding.selectSurgeryRecyclerView.models as? List<Surgery>
            // Names are matched exactly, so tapping a catalogue entry whose name is already
            // selected shows an error instead of adding a second copy; a null models list skips
            // the check.
            if (models?.firstOrNull { it.operation == model.name } != null) {
                showErrorToastRes(R.string.value_already_exist)
                return@onClick
            }
            TimePickerDialog().apply {
                setTitle(res(R.string.surgery_time))
                selectedDate = maxDate
                startDate = minDate
                // The picked date is formatted as yyyy-MM-dd and the new entry is inserted at
                // index 0. The list scrolls to it and swaps places with the empty tip, which a
                // previously empty list needs.
                onTimeSelected = {
                    this@SurgeryHistoryFragment.binding.selectSurgeryRecyclerView.addModels(
                        mutableListOf(model.getSelectModeData(it.format("yyyy-MM-dd"))), true, 0
                    )
                    this@SurgeryHistoryFragment.binding.selectSurgeryRecyclerView.scrollToPosition(0)
                    this@SurgeryHistoryFragment.binding.selectSurgeryRecyclerView.isVisible = true
                    this@SurgeryHistoryFragment.binding.emptyTip.isVisible = false
                }
            }.show(parentFragmentManager, null)
        }
        binding.selectSurgeryRecyclerView.bindingAdapter.onClick(R.id.removeRisk) {
            // The backing list is changed before the adapter is told, so its item count already
            // matches when the removal animates.
            binding.selectSurgeryRecyclerView.mutable.removeAt(modelPosition)
            binding.selectSurgeryRecyclerView.bindingAdapter.notifyItemRemoved(modelPosition)
            // Removing the last entry hides the list and shows the empty tip again.
            binding.selectSurgeryRecyclerView.models.let {
                val isEmpty = it.isNullOrEmpty()
                binding.selectSurgeryRecyclerView.isGone = isEmpty
                binding.emptyTip.isVisible = isEmpty
            }
        }
        binding.addOtherRisk.setOnClickListener {
            InputDialog().apply {
                setTitle(res(R.string.surgery_name))
                // The typed name goes through the same checks and date picker as a catalogue pick,
                // in addCustomSurgery.
                onConfirm = {
                    addCustomSurgery(it)
                }
            }.show(parentFragmentManager, null)
        }
        binding.save.setOnClickListener {
            val updateList = ArrayList<Surgery>()
            val addList = ArrayList<Surgery>()
            // Entries without an operationDuid are custom surgeries entered by the user
            (binding.selectSurgeryRecyclerView.models as? List<Surgery>)?.forEach {
                if (it.operationDuid == null) {
                    // Custom entries send the typed name in both the first and third positions,
                    // while catalogue-backed ones send their duid in both.
                    addList.add(Surgery(it.operation, it.operationDate, it.operation))
                } else {
                    updateList.add(Surgery(it.operationDuid, it.operationDate, it.operationDuid))
                }
            }
            lifecycleScope.execute({
                val param = HashMap<String, Any?>()
                param["mainUserId"] = SessionCache.user?.uid
                // The cast makes this fragment depend on being hosted by HealthDocumentActivity;
                // any other host throws ClassCastException here.
                param["familyUserId"] = (requireActivity() as HealthDocumentActivity).uid
                param["operationDuids"] = updateList
                param["otherOperations"] = addList

                val result = postRequest(
                    "/health/archives/operation/history/add",
                    param,
                    false,
                    false,
                    CacheMode.ONLY_NETWORK
                ).toAwait(ResultParsers.wrapResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
                // The parsed Boolean may be null; only an explicit true counts as success, so both
                // null and false show the failure toast.
                if (result == true) {
                    showSuccessToastRes(R.string.save_success)
                    // The page closes only after a successful save, so a failure leaves the user's
                    // edits on screen.
                    getPageHost().finishPage()
                } else {
                    showErrorToastRes(R.string.save_fail)
                }
            }, null, {
                showStatusText(R.string.operating)
            }, { reloadPage() })
        }
    }

    override fun loadData() {
        lifecycleScope.execute({
            // Runs one after the other: the catalogue loads before the saved history. Saving stays
            // off until the saved history has loaded, so a failed load is never saved over it.
            binding.save.isEnabled = false
            fetchOperationItems()
            fetchSurgeryHistory()
            binding.save.isEnabled = true
        }, null, {
            showStatusText(R.string.loading)
        }, { reloadPage() })
    }

    private suspend fun fetchOperationItems() {
        // Only one page of up to 100 catalogue items is requested, so entries past that are not
        // shown.
        val result = getRequest(
            "/health/archives/selectOperationPage",
            mapOf("pageSize" to 100),
            false,
            true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<SurgeryItem>(typeOf<SurgeryItem>().javaType)).await()
        binding.surgeryRecyclerView.models = result
    }

    private suspend fun fetchSurgeryHistory() {
        val param = HashMap<String, Any?>()
        param["familyUserId"] = (requireActivity() as HealthDocumentActivity).uid
        param["mainUserId"] = SessionCache.user?.uid
        // await raises on failure, so a failed history load is reported as an error instead of an
        // empty history.
        val result = getRequest("/health/archives/operation/history", param, _reLogin = true)
            .toAwait(ResultParsers.wrapResultBodyDataParser<SurgeryHistory>(typeOf<SurgeryHistory>().javaType))
            .await()
        // A null data body is treated as an empty history, which shows the empty tip.
        val surgeryList = result?.surgeryList ?: ArrayList<Surgery>()
        binding.selectSurgeryRecyclerView.models = surgeryList
        binding.emptyTip.isVisible = surgeryList.isEmpty()
        binding.selectSurgeryRecyclerView.isVisible = surgeryList.isNotEmpty()
    }

    private fun addCustomSurgery(it: String) {
        // Only the exact empty string is ignored; names made of whitespace still pass.
        if (it.isEmpty()) {
            return
        }
        val models = binding.selectSurgeryRecyclerView.models as? List<Surgery>
        // Same exact-name duplicate check as for catalogue picks, so a typed name equal to a
        // selected catalogue surgery is rejected too.
        if (models?.firstOrNull { v -> v.operation == it } != null) {
            showErrorToastRes(R.string.value_already_exist)
            return
        }
        TimePickerDialog().apply {
            setTitle(res(R.string.surgery_time))
            selectedDate = maxDate
            startDate = minDate
            // The outer it (the typed name) is captured here, and the entry is built with null as
            // its third argument, unlike catalogue picks, which go through getSelectModeData.
            onTimeSelected = { date ->
                this@SurgeryHistoryFragment.binding.selectSurgeryRecyclerView.addModels(
                    mutableListOf(Surgery(it, date.format("yyyy-MM-dd"), null)), true, 0
                )
                this@SurgeryHistoryFragment.binding.selectSurgeryRecyclerView.scrollToPosition(0)
                this@SurgeryHistoryFragment.binding.selectSurgeryRecyclerView.isVisible = true
                this@SurgeryHistoryFragment.binding.emptyTip.isVisible = false
            }
        }.show(parentFragmentManager, null)
    }
}
