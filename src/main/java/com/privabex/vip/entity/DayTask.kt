package com.privabex.vip.entity

/** One of today's medication tasks on the Home tab's task card. */
data class DayTask(
    val iconRes: Int = 0,
    val reminderName: String? = null,
    /** When it is due, in milliseconds. */
    val reminderTime: Long? = null
)
