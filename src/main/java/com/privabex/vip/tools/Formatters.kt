package com.privabex.vip.tools

import android.text.InputFilter
import java.math.BigDecimal
import java.math.RoundingMode

object CountFormatter {
    /** n rounded half up to decimals places, e.g. format(65.25, 1) is "65.3". */
    fun format(n: Number, decimals: Int = 0): String =
        BigDecimal(n.toString()).setScale(decimals, RoundingMode.HALF_UP).toPlainString()
}

object NumberUtils {
    fun formatNumber(n: Number, decimals: Int) = CountFormatter.format(n, decimals)
}

object StringUtils {
    fun join(separator: String, vararg parts: String?) = parts.filterNotNull().joinToString(separator)
}

object PhoneUtils {
    /** A mainland mobile number: 11 digits starting with 1. */
    fun isPhone(phone: String?) = phone != null && Regex("1\\d{10}").matches(phone)

    fun isValidPhone(phone: String?) = isPhone(phone)
}

object ParamUtils {
    /** Drops the parameters without a value, which a form can't carry. */
    fun <V> prepare(params: MutableMap<String, V>) {
        params.values.removeAll { it == null }
    }
}

object InputFilterProvider {
    /** A name of at most 20 characters. */
    fun inputFilters(): Array<InputFilter> = arrayOf(InputFilter.LengthFilter(20))
}
