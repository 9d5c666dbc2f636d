package com.privabex.vip.entity

/**
 * One record of a user's other histories (/health/archives/queryUserRecords, addUserRecord). type tells
 * which field holds the entry: 0 allergy, 1 marriage and fertility, 2 menstruation, 3 exercise,
 * 4 medication, 5 personal; date goes with medication and menstruation.
 */
data class OtherHis(
    val allergy: String? = null,
    val type: Int,
    val marriage: Int? = null,
    val fertility: String? = null,
    val uid: String? = null,
    val exercise: String? = null,
    val medication: String? = null,
    val date: String? = null,
    val menstruation: String? = null,
    val personal: String? = null
)
