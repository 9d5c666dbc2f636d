package com.privabex.vip.entity

/** The user's reminder settings on the server: sportSwitch 1 is the daily sport reminder on. */
data class AlertConfig(val sportSwitch: Int = 0)
