package com.privabex.vip.entity

/**
 * 服务单
 */
data class OrderResult(
    val id: Long,
    /**
     * 是否展示按钮
     */
    val btShow: Boolean,
    /**
     * 按钮点击跳转方式
     */
    val clickIntent: Int,
    val content: String?,
    val corr: List<Corr>,
    /**
     * 服务单结束时间
     */
    val endTime: String?,
    /**
     * 服务单开始时间
     */
    val startTime: String?,
    val title: String?
)

/** An order's related items, as the server gives them; nothing reads their fields. */
class Corr
