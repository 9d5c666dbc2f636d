package com.privabex.vip.module.healthDoc

import com.privabex.vip.entity.Surgery

/** A user's saved surgeries (/health/archives/operation/history). */
data class SurgeryHistory(val surgeryList: List<Surgery>?)
