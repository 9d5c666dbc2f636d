package com.privabex.vip.entity

/** A disease in a user's history: diseaseDuid names the catalogue entry, null for one typed in. */
data class Diseases(val disease: String?, val diseaseDate: String?, val diseaseDuid: String?)
