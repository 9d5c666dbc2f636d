/*
 * Pairs an Int title with content text that can be reassigned later.
 */
package com.privabex.vip.entity

data class MineInfo(val title: Int, var content: String)
