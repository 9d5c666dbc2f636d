package com.privabex.vip.entity

/** A row of an other-history list: the entry's name and, where the type has one, its date. */
data class ItemOtherHis(val hisName: String?, val date: String? = null)
