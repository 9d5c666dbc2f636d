package com.privabex.vip.entity

/** A sport of /health/sports/selectPage, paged by pid: intensity is a grade name (LOW_GRADE …), sportTime minutes. */
data class SportLibraryItem(
    val pid: Long = 0,
    val duid: String = "",
    val sportName: String? = null,
    val picture: String? = null,
    val sportIntensity: String? = null,
    val sportTime: Int = 0
)
