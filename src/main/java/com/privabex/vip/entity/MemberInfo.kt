/*
 * Holds a member's membership record with dates kept as text; getEndDateTime turns the end date
 * into a timestamp through DateUtils.
 */
package com.privabex.vip.entity

import com.privabex.vip.tools.DateUtils

data class MemberInfo(
    val endDate: String? = null,
    /**
     * 会员管家头像
     */
    val managerAvatar: String? = null,
    /**
     * 会员管家部门名称
     */
    val managerDeptName: String? = null,
    /**
     * 会员管家昵称
     */
    val managerNickName: String? = null,
    /**
     * 会员管家id
     */
    val managerUid: String? = null,
    /**
     * 会员类型
     */
    val memberType: Int,
    /**
     * 服务项目
     */
    val serviceItem:Int,
    val startDate: String? = null,
    val uid: String? = null,
    /**
     * 剩余天数
     */
    val remainingDays: Int
) {
    /**
     * 获取会员过期时间
     */
    fun getEndDateTime(): Long? {
        // A null endDate gives null; otherwise the text is parsed with the yyyy-MM-dd HH:mm:ss
        // pattern.
        return endDate?.let { DateUtils.stringToTimestamp(it, "yyyy-MM-dd HH:mm:ss") }
    }
}
