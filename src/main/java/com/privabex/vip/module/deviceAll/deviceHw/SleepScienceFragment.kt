/*
 * Settings screen for the sleep science option with no data loading of its own. It inflates its
 * layout, sets the title and sends the app-bar back button to the navigator.
 */
package com.privabex.vip.module.deviceAll.deviceHw

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privabex.vip.common.BaseBindingFragment
import app.binding.SetSleepBinding
import app.res.StringIds

class SleepScienceFragment : BaseBindingFragment<SetSleepBinding>() {
    override fun initView() {
        binding.appBar.appBack.setOnClickListener { navigator.back() }
    }

    override fun initTitle() {
        setTitle(StringIds.science_sleep)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SetSleepBinding =
        SetSleepBinding.inflate(inflater, container, false)
}
