/*
 * Holds one pair of nullable strings, both defaulting to null.
 */
package com.privabex.vip.entity

data class RiskItem(
    val key: String?=null,
    val value: String?=null
)
