package com.privabex.vip.entity

import androidx.annotation.StringRes

/** A group header of the family list: its title and the line under it. */
data class FamilyType(@StringRes val title: Int, @StringRes val subtitle: Int)
