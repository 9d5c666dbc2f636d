/*
 * Holds two nullable disease lists and merges them on demand.
 */
package com.privabex.vip.entity

data class RiskHistory(
    val diseases: List<Diseases>?,
    val otherDiseases: List<Diseases>?
) {
    /**
     * A null list counts as empty; diseases come first, and duplicates stay.
     */
    val riskList
        get() = diseases.orEmpty() + otherDiseases.orEmpty()
}
