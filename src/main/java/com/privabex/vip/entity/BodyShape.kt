package com.privabex.vip.entity

/** The picture of the user's body shape (its address). */
data class BodyShape(val shapePath: String? = null)
