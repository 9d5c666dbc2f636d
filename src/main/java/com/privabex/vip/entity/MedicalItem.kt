package com.privabex.vip.entity

/** A disease of the catalogue (/health/archives/selectDiseasePage). */
data class MedicalItem(val duid: String?, val name: String?) {
    /** The history row it becomes when picked, dated date. */
    fun getSelectModeData(date: String) = Diseases(name, date, duid)
}
