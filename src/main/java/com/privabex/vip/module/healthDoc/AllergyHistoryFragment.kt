/*
 * Adapts allergy entries for the shared other-history screen: records display their allergy text,
 * and edited items map back stamped with historyType and the host activity's uid.
 */
package com.privabex.vip.module.healthDoc

import com.privabex.vip.entity.ItemOtherHis
import com.privabex.vip.entity.OtherHis

class AllergyHistoryFragment : BaseOtherHisFragment() {

    @JvmField
    var historyType = 0

    override val type: Int
        get() = historyType

    override fun OtherHis.toItem() = ItemOtherHis(allergy)

    override fun ItemOtherHis.toOther() = OtherHis(
        hisName, type = this@AllergyHistoryFragment.type,
        uid = (requireActivity() as HealthDocumentActivity).uid
    )

}
