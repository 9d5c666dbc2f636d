/*
 * Describes one entry: Int icon and title, plus optional subtitle text.
 */
package com.privabex.vip.entity

data class MineFun(val icon: Int, val title: Int, val subtitle: String = "")
