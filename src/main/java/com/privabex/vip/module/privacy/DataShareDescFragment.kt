package com.privabex.vip.module.privacy

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DataShareDescBinding
import com.privabex.vip.R
import com.privabex.vip.common.BaseBindingFragment

/** The data-share page the privacy page opens: what sharing data with family members means. */
class DataShareDescFragment : BaseBindingFragment<DataShareDescBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DataShareDescBinding.inflate(inflater, container, false)

    override fun initTitle() {
        setTitle(R.string.data_share)
    }
}
