package com.privabex.vip.entity

/**
 * Only subtitle is mutable, and it also takes part in equals and hashCode. type 1 is a row that only
 * shows its value (no arrow).
 */
data class RvItem(
    val iconRes: Int = 0,
    val title: String? = null,
    var subtitle: String? = null,
    val arrow: Int = 0,
    val type: Int = 0
)
