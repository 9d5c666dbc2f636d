/*
 * Shows the data sync explanation screen by inflating its layout binding and setting the page
 * title from a string resource.
 */
package com.privabex.vip.module.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privabex.vip.common.BaseBindingFragment
import app.binding.FragmentHuaweiHealthKitExplainBinding
import com.privabex.vip.R

/**
 * 数据同步说明页
 */
class DataSyncExplainFragment : BaseBindingFragment<FragmentHuaweiHealthKitExplainBinding>() {

    override fun setupTitle() {
        setTitle(R.string.data_sync_explain_title)
    }

    /**
     * Inflates without attaching to the container, so the base fragment decides when the view is
     * added.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentHuaweiHealthKitExplainBinding.inflate(inflater, container, false)
}
