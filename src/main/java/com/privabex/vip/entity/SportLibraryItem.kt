package com.privabex.vip.entity

/** A sport of /health/sports/selectPage: intensity is a grade name (LOW_GRADE …), sportTime minutes. */
data class SportLibraryItem(
    val duid: String = "",
    val sportName: String? = null,
    val picture: String? = null,
    val sportIntensity: String? = null,
    val sportTime: Int = 0
)
