package com.privabex.vip.entity

/** The picture of the user's body shape (/user/cvd/getUserShape). */
data class BodyShape(val shapePath: String? = null)
