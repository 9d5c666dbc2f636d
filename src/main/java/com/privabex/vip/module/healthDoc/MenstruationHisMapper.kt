/*
 * Converts type 2 records to list rows and back, keeping only each record's date and stamping
 * converted records with the host activity's uid.
 */
package com.privabex.vip.module.healthDoc

import com.privabex.vip.R
import com.privabex.vip.entity.ItemOtherHis
import com.privabex.vip.entity.OtherHis
import com.privabex.vip.tools.ResourceUtils

class MenstruationHisMapper : BaseOtherHisFragment() {
    override val type: Int = 2

    override fun OtherHis.toItem(): ItemOtherHis {
        // The row name is always the fixed menstruation_time string; the record's menstruation
        // field is never read.
        return ItemOtherHis(hisName = ResourceUtils.getString(R.string.menstruation_time), date = this.date)
    }

    override fun ItemOtherHis.toOther(): OtherHis {
        return OtherHis(type = this@MenstruationHisMapper.type, menstruation = ResourceUtils.getString(R.string.menstruation_time), date = this.date, uid = (requireActivity() as HealthDocumentActivity).uid)
    }

}
