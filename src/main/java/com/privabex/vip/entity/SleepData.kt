package com.privabex.vip.entity

/**
 * The lists may be null, which callers must handle apart from an empty list.
 */
data class SleepData(
    var errCode: Int,
    var errCodeArr: List<ErrCodeArr>?,
    var statusInDayArr: List<StatusInDayArr>?,
    var statusInMinuteArr: List<StatusInMinuteArr>?
)

/** The parts of a sleep record; nothing reads their fields. */
class ErrCodeArr

class StatusInDayArr

class StatusInMinuteArr
