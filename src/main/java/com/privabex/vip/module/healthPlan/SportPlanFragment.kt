package com.privabex.vip.module.healthPlan

/** The sport plans tab of HealthPlanActivity (its start status 2). */
class SportPlanFragment : BaseHealthPlanFragment() {
    override val planType = 2
}
