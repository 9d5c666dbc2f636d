/*
 * Shows a person's saved disease history next to a catalogue of diseases, lets the user add and
 * remove history rows, and posts the list back to the server. loadData fills rvAll with the
 * catalogue and then rvSelect with the saved history. Taps on rvAll and the free-text input both
 * build a Diseases row and hand it to showDiseaseRow, which puts it at the top of rvSelect. The
 * "arg1" argument, held in diseaseTypeLazy, picks the title, whether a year is asked for, and the
 * type sent on load and save. saveRecords splits the rows by diseaseDuid before posting.
 */
package com.privabex.vip.module.healthDoc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import app.binding.RiskHistoryBinding
import com.privabex.vip.dialog.InputDialog
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.entity.Diseases
import com.privabex.vip.entity.MedicalItem
import com.privabex.vip.entity.RiskHistory
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.DateUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import http.ResultParsers
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
class MedicalHistoryFragment : BaseBindingFragment<RiskHistoryBinding>() {

    companion object

    /**
     * Defaults to 0 when there are no arguments or no "arg1" key. 0 gives the past-history title;
     * any other value gives the family title. Only 1 skips the year picker, so a value of 2 would
     * show the family title and still ask for a year.
     */
    private val diseaseTypeLazy by lazy { arguments?.getInt("arg1", 0) ?: 0 }
    /**
     * Lazy, so the cast runs on first use in selectRiskHistory or saveRecords. It throws if the
     * fragment is hosted by any other activity.
     */
    private val activityLazy by lazy { requireActivity() as HealthDocumentActivity }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RiskHistoryBinding.inflate(inflater, container, false)

    override fun initView() {
        setTitleRes(if (diseaseTypeLazy == 0) R.string.past_medical_history else R.string.family_medical_history)
        setupRecyclerViews()
    }

    private fun setupRecyclerViews() {
        binding.rvSelect.divider(R.drawable.shape_layout_divider_with_padding).setup {
            addType<Diseases>(R.layout.item_rv_health_doc1)
            onBind {
                val item = getModel<Diseases>()
                val binding = getBinding<ItemRvHealthDoc1Binding>()
                binding.selectRiskName.text = item.disease
                binding.riskTime.text = item.diseaseDate
            }
        }
        binding.rvAll.setup {
            addType<MedicalItem>(R.layout.item_rv_health_doc_label)
            onBind {
                val item = getModel<MedicalItem>()
                val binding = getBinding<ItemRvHealthDocLabelBinding>()
                binding.text.text = item.name
            }
        }
    }

    override fun bindListeners() {
        // The row is removed from the model list and the adapter is told about that same position,
        // keeping the two in step.
        binding.rvSelect.bindingAdapter.onClick(R.id.removeRisk) {
            binding.rvSelect.mutable.removeAt(modelPosition)
            binding.rvSelect.bindingAdapter.notifyItemRemoved(modelPosition)
        }
        binding.rvAll.bindingAdapter.onClick(R.id.canSelectRiskName) {
            val model = getModel<MedicalItem>()
            val currentList = binding.rvSelect.models
            // Matching is by the disease text only, and each row is cast to Diseases. A catalogue
            // item whose name equals a free-text row counts as a duplicate.
            val exist = currentList?.any { (it as Diseases).disease == model.name } == true
            if (exist) {
                ToastUtils.showErrorToastRes(R.string.value_already_exist)
                return@onClick
            }

            fun updateDiseases(date: String) {
                // getSelectModeData builds the row from the catalogue item, so the row keeps
                // whatever catalogue data that method copies in.
                showDiseaseRow(model.getSelectModeData(date))
            }

            // For type 1 the row is added with an empty date. Otherwise the picked time is
            // formatted with "yyyy", so a pick in 2019 stores "2019".
            if (diseaseTypeLazy == 1) {
                updateDiseases("")
            } else {
                TimePickerDialog.show(
                    parentFragmentManager,
                    {
                        setType(booleanArrayOf(true, false, false, false, false, false))
                    }) { updateDiseases(DateUtils.format(it, "yyyy")) } //精确到年
            }
        }
        binding.otherButton.setOnClickListener {
            InputDialog().apply {
                setTitle(ResourceUtils.getString(R.string.medical_name))
                // An empty name is dropped inside addDiseaseByName, so confirming a blank dialog
                // adds nothing.
                setOnConfirm { name ->
                    addDiseaseByName(name)
                }
            }.show(parentFragmentManager, null)
        }
        binding.saveButton.setOnClickListener {
            saveRecords()
        }
    }

    override fun loadData() {
        // The third lambda shows the loading tip and the last one hides it. A failure in either
        // request skips the re-enabling of saveButton.
        lifecycleScope.execute({
            // The catalogue loads first, then the saved history, one after the other in the same
            // coroutine. Saving stays off until the saved history has loaded, so a failed load is
            // never saved over it.
            binding.saveButton.isEnabled = false
            selectDiseasePage()

            selectRiskHistory()
            binding.saveButton.isEnabled = true
        }, null, {
            showStateTip(R.string.loading)
        }) {
            hideLoading()
        }
    }

    private fun addDiseaseByName(name: String) {
        // Only the empty string is rejected; a name of spaces passes through.
        if (name.isEmpty()) return

        val currentList = binding.rvSelect.models
        val dupExists: Boolean = currentList?.any { (it as Diseases).disease == name } == true
        if (dupExists) {
            ToastUtils.showErrorToastRes(R.string.value_already_exist)
            return
        }

        fun updateDiseases(date: String) {
            // The third argument is null here. In saveRecords, rows whose diseaseDuid is null are
            // sent in otherDiseases rather than diseaseDuids.
            showDiseaseRow(Diseases(name, date, null))
        }

        if (diseaseTypeLazy == 1) {
            updateDiseases("")
        } else {
            TimePickerDialog.show(
                parentFragmentManager,
                {
                    setType(booleanArrayOf(true, false, false, false, false, false))
                }) { updateDiseases(DateUtils.format(it, "yyyy")) } //精确到年
        }
    }

    private fun showDiseaseRow(item: Diseases) {
        // Index 0 inserts the new row above the existing ones, and the scroll keeps it in view.
        binding.rvSelect.addModels(mutableListOf(item), true, 0)
        binding.rvSelect.scrollToPosition(0)
        // Covers the first row added to an empty history, when rvSelect is still hidden behind
        // emptyTip.
        if (binding.rvSelect.visibility == View.GONE) {
            binding.rvSelect.visibility = View.VISIBLE
            binding.emptyTip.visibility = View.GONE
        }
    }

    private suspend fun selectDiseasePage() {
        // A single page of up to 100 entries is requested, so any catalogue entries past 100 are
        // never listed. If the network fails, the cache mode falls back to a cached copy.
        val body = getRequest(
            "/health/archives/selectDiseasePage",
            mapOf("pageSize" to 100),
            false,
            true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        val data: List<MedicalItem> =
            body.toAwait(ResultBodyArrayParser<MedicalItem>(typeOf<MedicalItem>().javaType)).await()
        binding.rvAll.models = data
    }

    /**
     *  查询疾病史或者风险史(FIXME 目前家族史一样调用疾病史接口)
     */
    private suspend fun selectRiskHistory() {
        val body = getRequest(
            "/health/archives/disease/history",
            hashMapOf(
                "type" to diseaseTypeLazy,
                "familyUserId" to activityLazy.uid,
                "mainUserId" to SessionCache.user?.uid
            ),
            needToken = true
        )
        // await raises on failure, so a failed load is reported as an error instead of an empty
        // history.
        val data: RiskHistory? =
            body.toAwait(ResultParsers.wrapResultBodyDataParser<RiskHistory>(typeOf<RiskHistory>().javaType))
                .await()
        // A null body or a null riskList both become an empty list, which shows emptyTip and hides
        // rvSelect.
        val rawList = data?.riskList?.toMutableList() ?: mutableListOf()
        binding.emptyTip.visibility = if (rawList.isEmpty()) View.VISIBLE else View.GONE
        binding.rvSelect.visibility = if (rawList.isEmpty()) View.GONE else View.VISIBLE
        // The list is assigned after visibility is set. The cast in the duplicate check assumes
        // riskList holds Diseases.
        binding.rvSelect.models = rawList
    }

    private fun saveRecords() {
        lifecycleScope.execute({
            val duidList = ArrayList<Diseases>()
            val freeTextList = ArrayList<Diseases>()
            // If models is null the safe cast yields null, nothing is iterated, and both lists are
            // posted empty.
            @Suppress("UNCHECKED_CAST")
            (binding.rvSelect.models as? List<Diseases>)?.forEach { model ->
                model.apply {
                    // Free-text rows copy the name into the first and third fields: a row
                    // ("Asthma", "2019", null) is sent as ("Asthma", "2019", "Asthma"). Catalogue
                    // rows put the duid in both places instead.
                    if (diseaseDuid == null) {
                        freeTextList.add(Diseases(disease, diseaseDate, disease))
                    } else duidList.add(Diseases(diseaseDuid, diseaseDate, diseaseDuid))
                }
            }
            val body = postRequest(
                "/health/archives/disease/history/add",
                hashMapOf(
                    "type" to diseaseTypeLazy,
                    "mainUserId" to SessionCache.user?.uid,
                    "familyUserId" to activityLazy.uid,
                    "diseaseDuids" to duidList,
                    "otherDiseases" to freeTextList
                ),
                false,
                false,
                CacheMode.ONLY_NETWORK
            )

            val saveResult: Boolean =
                body.toAwait(ResultParsers.wrapResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
            // A false result leaves the user on the screen with the edits kept. Only true closes
            // it through navigator.finish.
            if (!saveResult) {
                ToastUtils.showErrorToastRes(R.string.save_fail)
            } else {
                ToastUtils.showSuccessToastRes(R.string.save_success)
                navigator.finish()
            }
        }, null, {
            showStateTip(R.string.loading)
        }) {
            hideLoading()
        }
    }
}
