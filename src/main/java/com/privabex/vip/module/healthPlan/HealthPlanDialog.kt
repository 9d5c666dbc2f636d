/*
 * A dialog pinned to the bottom of the screen with two chip groups: intensity chips map to grade
 * strings, and duration chips map to a frequency from 0 to 4. The caller sets grade, frequency and
 * callback before showing it, and restoreSelection() checks the matching chips. Each chip change
 * updates its field and reports (frequency, grade) straight away. The close image reports once
 * more from the checked chips, then dismisses. -1 and null mean nothing is chosen.
 */
package com.privabex.vip.module.healthPlan

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import app.binding.FilterLibraryDialogBinding
import app.res.ViewIds
import com.privabex.vip.common.ActivityStack
import com.privabex.vip.common.BaseDialogFragment

@SuppressLint("SetTextI18n")
class HealthPlanDialog : BaseDialogFragment<FilterLibraryDialogBinding>() {

    /**
     * Null, or a string not listed in restoreSelection(), leaves every intensity chip unchecked.
     */
    var grade: String? = null
    /**
     * -1 means no duration is chosen; 0 to 4 pair with chip_a to chip_e in order.
     */
    var frequency = -1

    var callback: ((Int, String?) -> Unit)? = null

    /**
     * Values with no match check nothing, so a frequency of -1 or 7 leaves the duration group
     * empty, while 2 checks chip_c.
     */
    override fun restoreSelection() {
        grade?.let {
            when (it) {
                "VERY_LOW_GRADE" -> getBinding().intensityGroup.check(ViewIds.chip_0)
                "LOW_GRADE" -> getBinding().intensityGroup.check(ViewIds.chip_1)
                "MED_GRADE" -> getBinding().intensityGroup.check(ViewIds.chip_2)
                "HIGH_GRADE" -> getBinding().intensityGroup.check(ViewIds.chip_3)
                "VERY_HIGH_GRADE" -> getBinding().intensityGroup.check(ViewIds.chip_4)
            }
        }
        when(frequency) {
            0 -> getBinding().durationGroup.check(ViewIds.chip_a)
            1 -> getBinding().durationGroup.check(ViewIds.chip_b)
            2 -> getBinding().durationGroup.check(ViewIds.chip_c)
            3 -> getBinding().durationGroup.check(ViewIds.chip_d)
            4 -> getBinding().durationGroup.check(ViewIds.chip_e)
        }
    }

    override fun createBinding(inflater: LayoutInflater): FilterLibraryDialogBinding {
        return FilterLibraryDialogBinding.inflate(inflater)
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches do not close the dialog, so the user leaves through the
        // close image.
        setCancelable(false)
        val window = dialog?.window
        if (window != null) {
            // The width is set to the full screen width and the current height is kept.
            window.setLayout(ActivityStack.getInstance().getScreenWidth(), window.attributes.height)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun setupListeners() {
        getBinding().closeImage.setOnClickListener {
            // The result is read from the chips rather than the fields. With no duration chip
            // checked the callback gets -1, and with no intensity chip it gets null.
            callback?.invoke(when (getBinding().durationGroup.checkedChipId) {
                ViewIds.chip_a -> 0
                ViewIds.chip_b -> 1
                ViewIds.chip_c -> 2
                ViewIds.chip_d -> 3
                ViewIds.chip_e -> 4
                else -> -1
            }, when (getBinding().intensityGroup.checkedChipId) {
                ViewIds.chip_0 -> "VERY_LOW_GRADE"
                ViewIds.chip_1 -> "LOW_GRADE"
                ViewIds.chip_2 -> "MED_GRADE"
                ViewIds.chip_3 -> "HIGH_GRADE"
                ViewIds.chip_4 -> "VERY_HIGH_GRADE"
                else -> null
            })

            dismiss()
        }
        // The callback can therefore run several times before the dialog closes, once for every
        // change.
        getBinding().intensityGroup.setOnCheckedChangeListener { group, checkedId ->
            grade = when (checkedId) {
                ViewIds.chip_0 -> "VERY_LOW_GRADE"
                ViewIds.chip_1 -> "LOW_GRADE"
                ViewIds.chip_2 -> "MED_GRADE"
                ViewIds.chip_3 -> "HIGH_GRADE"
                ViewIds.chip_4 -> "VERY_HIGH_GRADE"
                else -> null
            }

            callback?.invoke(frequency, grade)
        }
        getBinding().durationGroup.setOnCheckedChangeListener { group, checkedId ->
            frequency = when (checkedId) {
                ViewIds.chip_a -> 0
                ViewIds.chip_b -> 1
                ViewIds.chip_c -> 2
                ViewIds.chip_d -> 3
                ViewIds.chip_e -> 4
                else -> -1
            }
            callback?.invoke(frequency, grade)
        }
    }

}
