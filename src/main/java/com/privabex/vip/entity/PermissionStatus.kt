package com.privabex.vip.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A row of the system permissions page: the permission and whether the app holds it. */
data class PermissionStatus(
    @DrawableRes val icon: Int,
    @StringRes val nameRes: Int,
    @StringRes val descRes: Int,
    val permission: String,
    var isPermission: Boolean
)
