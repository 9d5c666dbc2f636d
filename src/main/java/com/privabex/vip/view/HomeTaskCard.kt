/*
 * A card that lists the day's tasks, with an empty-state tip and a count in the title. init calls
 * initView, which wires the switch button and sets up the list adapter through the brv setup
 * extension. setData later replaces the models and switches between the list and the tip. Clicks
 * on a row or on the switch only call callbacks that the host sets, and those callbacks carry no
 * argument.
 */
package com.privabex.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.HomeTaskCardBinding
import app.binding.ItemRvHomeTaskBinding
import app.res.LayoutIds
import app.res.ViewIds
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.entity.DayTask
import com.privabex.vip.tools.DateUtils

class HomeTaskCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding by lazy { HomeTaskCardBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Both callbacks stay null until the host assigns them, and a click does nothing while they
     * are null.
     */
    var onTaskClick: (() -> Unit)? = null //任务点击
    var onTaskSwitch: (() -> Unit)? = null //任务开关

    init {
        initView()
    }

    private fun initView() {
        binding.taskTitle.text = "今日任务"

        binding.taskSwitch.setOnClickListener {
            onTaskSwitch?.invoke()
        }

        binding.rvTask.setup {
            addType<DayTask>(LayoutIds.item_rv_home_task)
            onBind {
                // The cast holds because DayTask is the only type registered with the adapter.
                val hm = _data as DayTask
                getBinding<ItemRvHomeTaskBinding>().run {
                    icon.setImageResource(hm.iconRes)
                    reminderName.text = hm.reminderName
                    // A null time shows an empty string instead of a formatted hour:minute.
                    reminderTime.text = hm.reminderTime?.let { DateUtils.format(it, "HH:mm") } ?: ""
                }
            }
            onClick(ViewIds.taskItemLayout) {
                onTaskClick?.invoke()
            }
        }
    }

    fun setData(taskList: List<DayTask>) {
        val empty = taskList.isEmpty()
        binding.rvTask.models = taskList
        binding.noContentTip.visibility = if (empty) View.VISIBLE else View.GONE
        binding.rvTask.visibility = if (empty) View.GONE else View.VISIBLE
        // Three tasks give "今日任务 3". An empty list restores the plain title set in initView.
        binding.taskTitle.text = if (empty) "今日任务" else "今日任务 ${taskList.size}"
    }
}
