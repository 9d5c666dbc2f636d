/*
 * Holds one questionnaire record with mutable fields and exposes its lastDate string as a value
 * parsed through DateUtils on every read.
 */
package com.privabex.vip.entity

import com.privabex.vip.tools.DateUtils

data class Questionnaire(
    var coverUrl: String?,
    var createTime: String?,
    var createUserUid: String?,
    var diseaseType: Int,
    var duid: String?,
    var evaluationBasis: String?,
    var explains: String?,
    var explanationPid: Long,
    var language: String?,
    var lastDate: String?,
    var pictureUrl: String?,
    var pid: Long,
    var questionNum: Int,
    var releaseStatus: Int,
    var remark: String?,
    var title: String?
) {
    // lastDate parsed to a timestamp, or null when there is no date
    val lastDateTime
        get() = lastDate?.let {
            // The value is parsed again on each access and never cached, and lastDate must follow
            // this 24-hour pattern with seconds.
            DateUtils.parseDate(it, "yyyy-MM-dd HH:mm:ss")
        }
}
