/*
 * Bottom-anchored dialog that embeds a year/month/day wheel picker from the pickerview library in
 * pickerContainer. Callers set the properties before showing, because buildPicker reads them
 * during bindData. The confirm button calls returnData, which fires the builder's listener and
 * passes the date through handleTimeSelected to onTimeSelected, then dismisses.
 */
package com.privabex.vip.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.resolveColor
import app.binding.DateSetDialogBinding
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import app.res.AttrRes
import app.res.ColorRes
import app.res.LayoutIds
import java.util.Calendar
import java.util.Date

class TimePickerDialog : BaseDialogFragment<DateSetDialogBinding>() {
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onConfigure: (TimePickerBuilder.() -> Unit)?,
            onTimeSelected: ((Date) -> Unit)?,
        ) {
            val dialog = TimePickerDialog()
            dialog.onConfigure = onConfigure
            dialog.onTimeSelected = onTimeSelected
            dialog.show(fragmentManager, null)
        }
    }

    var title: String? = null
    /**
     * Defaults to the moment the dialog object is created.
     */
    var selectedDate = Calendar.getInstance()
    var onConfigure: (TimePickerBuilder.() -> Unit)? = null
    var onTimeSelected: ((Date) -> Unit)? = null
    /**
     * With only startDate set, the range ends at the current time. With only endDate set, or
     * neither, no range is applied.
     */
    var startDate: Calendar? = null
    var endDate: Calendar? = null

    private var pickerView: TimePickerView? = null

    // The properties above under the setter names callers use.
    @JvmName("title") fun setTitle(title: String?) { this.title = title }
    @JvmName("selectedDate") fun setSelectedDate(date: Calendar) { selectedDate = date }
    @JvmName("onTimeSelected") fun setOnTimeSelected(listener: (Date) -> Unit) { onTimeSelected = listener }

    override fun bindData() {
        title?.let { binding.titleText.text = it }
        buildPicker()
    }

    override fun inflateBinding(inflater: LayoutInflater): DateSetDialogBinding {
        return DateSetDialogBinding.inflate(inflater)
    }

    fun buildPicker() {
        // This listener runs when returnData is called from the confirm button.
        val builder = TimePickerBuilder(context) { date, v ->
            handleTimeSelected(date, v)
        }.setLayoutRes(LayoutIds.view_picker_view) {
            onPickerViewInflated(it)
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setContentTextSize(24)
            .setTitleSize(15)
            .setSubCalSize(15)
            .isCyclic(false)
            .setDecorView(binding.pickerContainer)
            .isDialog(false)
            .setDividerColor(requireActivity().resolveColor(AttrRes.divider_1))
            .setBgColor(requireActivity().resolveColor(AttrRes.windowBg_1))
            .setTextColorOut(ResourceUtils.getColor(ColorRes.divider_1))
            .setTextColorCenter(requireActivity().resolveColor(AttrRes.themeColor))
            .isCenterLabel(false)
            .setGravity(Gravity.CENTER)
        // Set before onConfigure, so the caller's block can replace this date.
        builder.setDate(selectedDate)

        // Runs after the defaults, so its settings win, except the date range, which is applied
        // afterwards.
        onConfigure?.invoke(builder)

        startDate.let { start ->
            endDate.let { end ->
                if (start != null && end != null) {
                    builder.setRangDate(start, end)
                } else if (start != null) {
                    builder.setRangDate(start, Calendar.getInstance())
                }
            }
        }

        pickerView = builder.build()
        // The back key does not close the picker itself; the dialog buttons handle closing.
        pickerView?.setKeyBackCancelable(false)
        // The empty listener makes the container clickable, so taps on it are consumed.
        pickerView?.getDialogContainerLayout()?.setOnClickListener { }
        pickerView?.show(false)
    }

    private fun onPickerViewInflated(view:View) {

    }

    private fun handleTimeSelected(date:Date,view:View) {
        onTimeSelected?.invoke(date)
    }

    override fun onStart() {
        super.onStart()
        // The window exists once super.onStart has shown the dialog. It is set to full screen
        // width, keeps its current height, and sits at the bottom.
        val dialogWindow = dialog?.window
        dialogWindow?.setLayout(
            ActivityStack.instance.screenWidth(),
            dialogWindow.attributes.height
        )
        dialogWindow?.setGravity(Gravity.BOTTOM)
    }

    override fun bindListeners() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // The selection callback runs before the dialog is dismissed.
            pickerView?.returnData()
            dismiss()
        }
    }
}
