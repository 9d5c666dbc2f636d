/*
 * Sets up a BRV list of the given items with one row layout. Each row's text comes from label, and
 * a tap hands that row's position to onSelect before the dialog closes.
 */
package com.privabex.vip.dialog

import android.view.LayoutInflater
import app.binding.DialogListBinding
import app.binding.SimpleTextBinding
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.common.BaseDialogFragment

/** A list to pick one item from: label gives each item's text, onSelect the position picked, then it closes. */
class ListDialog<T>(
    private val items: List<T>,
    private val onSelect: (Int) -> Unit,
    private val label: (T) -> String,
) : BaseDialogFragment<DialogListBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) = DialogListBinding.inflate(inflater)

    override fun bindData() {
        binding.rvDialogList.setup {
            addType<Any>(R.layout.item_rv_dialog_list)
            // getModel is typed by label's parameter, T, which matches the items passed in.
            onBind { getBinding<SimpleTextBinding>().root.text = label(getModel()) }
            onClick(R.id.tvDialogListItem) {
                // The position indexes the caller's own items list.
                onSelect(modelPosition)
                dismiss()
            }
        }
        // Assigning the models after setup is what fills the rows.
        binding.rvDialogList.models = items
    }
}
