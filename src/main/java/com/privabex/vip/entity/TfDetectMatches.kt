/*
 * Pairs a list of DetectBoxe detection boxes with a URL string.
 */
package com.privabex.vip.entity

data class TfDetectMatches(
    val detect_boxes: List<DetectBoxe>,
    val url: String
)
