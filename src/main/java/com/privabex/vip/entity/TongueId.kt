/*
 * Wraps a single session id string in its own type.
 */
package com.privabex.vip.entity

data class TongueId(
    val sessionId: String
)
