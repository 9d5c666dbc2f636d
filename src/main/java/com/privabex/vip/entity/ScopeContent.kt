/*
 * Mutable scope record; fields default to empty strings and zero status.
 */
package com.privabex.vip.entity

data class ScopeContent(
    var scopeName: String = "",
    var scopeIdentifier: String = "",
    var status: Int = 0
)
