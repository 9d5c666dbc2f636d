/*
 * Shows the user's type 1 records as a marital history list. loadData fills it from the server,
 * the add button opens a dialog whose result is inserted at the top, each row's remove view
 * deletes it locally, and commit posts the whole list before reloading it. Edits live only in the
 * list's models until commit. initData must configure the adapter before initContent attaches the
 * row click handler, because that handler needs the adapter.
 */
package com.privabex.vip.module.healthDoc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.common.BaseBindingFragment
import app.binding.MaritalInfoItemBinding as ItemRvMaritalInfoBinding
import app.binding.OtherHisFragmentBinding
import com.privabex.vip.entity.OtherHis
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import http.ResultParsers
import com.privabex.vip.tools.ResourceUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode

class HealthDocFragment2 :
    BaseBindingFragment<OtherHisFragmentBinding>() {
    companion object {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OtherHisFragmentBinding.inflate(inflater, container, false)


    @OptIn(ExperimentalStdlibApi::class)
    override fun initContent() {
        // The shared more view acts as the add button; initData gives it the add icon and makes it
        // visible.
        binding.root.findViewById<View>(R.id.more).setOnClickListener {
            // Built by reflection, so RadioInputDialog needs a no-argument constructor, or
            // newInstance throws.
            val dialog = RadioInputDialog::class.java.getDeclaredConstructor().newInstance()
            // v is stored as the marriage code and content as the fertility text. The new record
            // goes in at index 0 with animation, and the scroll brings it into view.
            dialog.resultListener = { v, content ->
                binding.otherHisRecyclerView.addModels(
                    listOf(
                        OtherHis(type = 1, marriage = v, fertility = content.toString(), uid = (requireActivity() as HealthDocumentActivity).uid)
                    ),
                    true,
                    0
                )
                binding.otherHisRecyclerView.scrollToPosition(0)
            }
            dialog.show(parentFragmentManager, null)
        }
        // Depends on the adapter that the setup in initData installs; without it bindingAdapter
        // throws.
        binding.otherHisRecyclerView.bindingAdapter.onClick(R.id.removeMaritalInfo) {
            // The row leaves the backing list first, then the notify lets the view animate its
            // removal.
            binding.otherHisRecyclerView.mutable.removeAt(modelPosition)
            binding.otherHisRecyclerView.bindingAdapter.notifyItemRemoved(modelPosition)
        }
        binding.commitButton.setOnClickListener {
            lifecycleScope.execute(
                {
                    // Saves the rows as the type 1 records, then reads back what the server holds.
                    postRequest("/health/archives/addUserRecord", hashMapOf("types" to intArrayOf(1), "userRecordsBody" to binding.otherHisRecyclerView.models,
                        "userUid" to (requireActivity() as HealthDocumentActivity).uid)).toAwait(ResultParsers.wrapResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
                    // Uses the same type and uid as loadData, so the reload shows the same record
                    // set the page opened with.
                    val params = HashMap<String, Any?>()
                    params["type"] = 1
                    params["uid"] = (requireActivity() as HealthDocumentActivity).uid
                    // On network failure this falls back to the cache, and tryAwait yields null
                    // instead of throwing, so a failed reload still returns normally.
                    val ohList =
                        getRequest(
                            "/health/archives/queryUserRecords",
                            params,
                            false,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultBodyArrayParser<OtherHis>(typeOf<OtherHis>().javaType))
                            .async(this)
                            .tryAwait()
                    // A null result shows an empty list, not the rows that were just posted.
                    binding.otherHisRecyclerView.models = ohList ?: arrayListOf()
                },
                null,
                { showLoading(R.string.operating) },
                { hideLoading() })
        }
    }

    /** The stored type 1 records, shown when the page opens. */
    @OptIn(ExperimentalStdlibApi::class)
    override fun loadData() {
        lifecycleScope.execute({
            // Saving stays off until the stored records have loaded, so a failed load is never saved over them.
            binding.commitButton.isEnabled = false
            // await throws on failure, so the models are replaced, and the button re-enabled, only
            // on success.
            binding.otherHisRecyclerView.models = getRequest("/health/archives/queryUserRecords", hashMapOf("type" to 1, "uid" to (requireActivity() as HealthDocumentActivity).uid))
                .toAwait(ResultBodyArrayParser<OtherHis>(typeOf<OtherHis>().javaType)).await()
            binding.commitButton.isEnabled = true
        }, null, { showLoading(R.string.loading) }, { hideLoading() })
    }

    override fun initData() {
        setTitle(R.string.marital_history)
        binding.tipTitle.setText(R.string.marital_history_desc)

        binding.root.findViewById<ImageView>(R.id.more).setImageResource(R.drawable.ic_add_size20)
        binding.root.findViewById<View>(R.id.more).visibility = View.VISIBLE

        // Every row is an OtherHis drawn with item_rv_marital_info, with a padded divider between
        // rows.
        binding.otherHisRecyclerView.divider(R.drawable.shape_layout_divider_with_padding).setup {
            addType<OtherHis>(R.layout.item_rv_marital_info)
            onBind {
                val data = getModel<OtherHis>()
                val itemBinding = getBinding<ItemRvMaritalInfoBinding>()
                // Marriage code 1 shows married and 2 shows divorced; any other value, for example
                // 0 or null, shows unmarried.
                itemBinding.maritalTitleText.text =
                    when (data.marriage) {
                        1 -> ResourceUtils.getString(R.string.married)
                        2 -> ResourceUtils.getString(R.string.divorced)
                        else -> ResourceUtils.getString(R.string.unmarried)
                    }
                // The fertility text is shown as stored, so a null value leaves the subtitle
                // empty.
                itemBinding.maritalSubTitleText.text = data.fertility
            }
        }
    }
}
