package com.privabex.vip.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates as text in a pattern, and back to epoch milliseconds; unparsable text throws. */
object DateUtils {
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    fun format(millis: Long, pattern: String) = format(Date(millis), pattern)

    fun formatDate(millis: Long, pattern: String) = format(Date(millis), pattern)

    fun toMillis(text: String, pattern: String): Long = SimpleDateFormat(pattern, Locale.getDefault()).parse(text)!!.time

    fun parseToMillis(text: String, pattern: String) = toMillis(text, pattern)

    fun parseDate(text: String, pattern: String) = toMillis(text, pattern)

    fun stringToTimestamp(text: String, pattern: String) = toMillis(text, pattern)
}

fun String.parseTime(pattern: String) = DateUtils.toMillis(this, pattern)

fun Date.format(pattern: String) = DateUtils.format(this, pattern)

fun Long.formatDate(pattern: String) = DateUtils.format(this, pattern)

fun Calendar.getDay() = get(Calendar.DAY_OF_MONTH)

/** Days past the month's ends roll into the months around it. */
fun Calendar.setDay(day: Int) = set(Calendar.DAY_OF_MONTH, day)

var Calendar.year: Int
    get() = get(Calendar.YEAR)
    set(value) = set(Calendar.YEAR, value)
