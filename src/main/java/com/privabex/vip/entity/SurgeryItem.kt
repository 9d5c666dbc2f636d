package com.privabex.vip.entity

/** A surgery of the catalogue (/health/archives/selectOperationPage). */
data class SurgeryItem(val duid: String?, val name: String?) {
    /** The history row it becomes when picked, dated date. */
    fun getSelectModeData(date: String) = Surgery(name, date, duid)
}
