/*
 * Plain integer list row; only subtitle can be reassigned.
 */
package com.privabex.vip.entity

data class RvItem2(
    val iconRes: Int = 0,
    val titleRes: Int = 0,
    var subtitle: Int = 0,
    val arrow: Int = 0
)
