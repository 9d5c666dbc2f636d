/*
 * Pairs a chart title with a mutable type that defaults to 0.
 */
package com.privabex.vip.entity

data class HomeChartTitle(val title: String, var type: Int = 0)
