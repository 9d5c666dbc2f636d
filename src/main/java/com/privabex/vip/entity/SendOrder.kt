/*
 * Order message; only id, title and content are reassignable, with no defaults.
 */
package com.privabex.vip.entity

data class SendOrder(
    var id: Long,
    var title: String?,
    var content: String?,
    val startTime: Long?,
    val endTime: Long?,
    val btShow: Int,
    val clickIntent: Int,
    val corr: List<Corr>?
)
