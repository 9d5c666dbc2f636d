/*
 * Holds one named detection box given by two corner coordinate pairs.
 */
package com.privabex.vip.entity

data class DetectBoxe(
    val left_x: Int,
    val left_y: Int,
    val name: String,
    val right_x: Int,
    val right_y: Int
)
