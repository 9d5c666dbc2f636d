package com.privabex.vip.module.healthPlan

/** The diet plans tab of HealthPlanActivity. */
class DietPlanFragment : BaseHealthPlanFragment() {
    override val planType = 1
}
