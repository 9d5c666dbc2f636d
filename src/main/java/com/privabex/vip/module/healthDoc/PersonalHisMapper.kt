/*
 * Converts type 5 records to list rows and back, carrying the personal text in hisName and
 * stamping converted records with the host activity's uid.
 */
package com.privabex.vip.module.healthDoc

import com.privabex.vip.entity.ItemOtherHis
import com.privabex.vip.entity.OtherHis

class PersonalHisMapper : BaseOtherHisFragment() {
    override val type: Int = 5

    override fun OtherHis.toItem(): ItemOtherHis {
        return ItemOtherHis(hisName = this.personal)
    }

    override fun ItemOtherHis.toOther(): OtherHis {
        return OtherHis(type = this@PersonalHisMapper.type, personal = this.hisName, uid = (requireActivity() as HealthDocumentActivity).uid)
    }

}
