/*
 * Converts type 4 records to list rows and back, carrying the medication in hisName and the date
 * unchanged; converted records also take the host activity's uid.
 */
package com.privabex.vip.module.healthDoc

import com.privabex.vip.entity.ItemOtherHis
import com.privabex.vip.entity.OtherHis

class MedicationHisMapper : BaseOtherHisFragment() {
    override val type: Int = 4

    override fun OtherHis.toItem(): ItemOtherHis {
        return ItemOtherHis(hisName = this.medication, date = this.date)
    }

    override fun ItemOtherHis.toOther(): OtherHis {
        return OtherHis(type = this@MedicationHisMapper.type, medication = this.hisName, date = this.date, uid = (requireActivity() as HealthDocumentActivity).uid)
    }

}
