/*
 * Holds one update's title and text, plus a service order list that may be null.
 */
package com.privabex.vip.entity

data class OrderResult2(
    val id: Long,
    /**
     * 动态的标题
     */
    val msgTitle: String,
    /**
     * 动态的内容
     */
    val msgContent: String,
    /**
     * 服务单动态列表
     */
    val medicalRecordVoList: List<OrderResult>?
)
