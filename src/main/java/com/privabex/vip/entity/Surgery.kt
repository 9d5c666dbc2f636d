package com.privabex.vip.entity

/** A surgery in a user's history: operationDuid names the catalogue entry, null for one typed in. */
data class Surgery(val operation: String?, val operationDate: String?, val operationDuid: String?)
