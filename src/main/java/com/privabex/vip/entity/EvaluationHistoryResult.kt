package com.privabex.vip.entity

/** One answered questionnaire of /questionnaire/result/history; createTime in milliseconds. */
data class EvaluationHistoryResult(
    val questionnairePid: Long = 0,
    val questionnaireName: String? = null,
    val coverUrl: String? = null,
    val createTime: Long = 0
)
