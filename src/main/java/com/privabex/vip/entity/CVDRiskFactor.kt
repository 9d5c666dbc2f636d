package com.privabex.vip.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privabex.vip.R

/** A risk factor the user can act on; key is its parameter of /user/cvd/cvdCalculateByFactor. */
data class CVDRiskFactor(
    val id: Int,
    val key: String,
    @DrawableRes val iconRes: Int,
    @StringRes val factorName: Int,
    @StringRes val factorDesc: Int
) {
    companion object {
        /** Ids 1..9, in the order of their keys. */
        private val ALL = listOf(
            CVDRiskFactor(1, "affluence", R.drawable.ic_risk_factor, R.string.enrich, R.string.enrich_desc),
            CVDRiskFactor(2, "atrialFibrillation", R.drawable.ic_risk_factor, R.string.cure_heart, R.string.cure_heart_desc),
            CVDRiskFactor(3, "cholesterol", R.drawable.ic_risk_factor, R.string.control_cholesterol, R.string.cholesterol_desc),
            CVDRiskFactor(4, "chronicNephropathy", R.drawable.ic_risk_factor, R.string.cure_kidney, R.string.cure_kidney_desc),
            CVDRiskFactor(5, "diabetic", R.drawable.ic_risk_factor, R.string.cure_diabetes, R.string.cure_diabetes_desc),
            CVDRiskFactor(6, "rheumatoidArthritis", R.drawable.ic_risk_factor, R.string.cure_skeletal, R.string.cure_skeletal_desc),
            CVDRiskFactor(7, "sbp", R.drawable.ic_risk_factor, R.string.control_bp, R.string.control_bp_desc),
            CVDRiskFactor(8, "smoking", R.drawable.ic_risk_factor, R.string.quit_smoking, R.string.quit_smoking_desc),
            CVDRiskFactor(9, "weight", R.drawable.ic_risk_factor, R.string.control_weight, R.string.control_weight_desc),
        )

        /** The factors of the ids given, in the order given; unknown ids are left out. */
        fun genRiskList(ids: List<Int>?): List<CVDRiskFactor> = ids.orEmpty().mapNotNull { id -> ALL.find { it.id == id } }
    }
}
