/*
 * Converts type 3 records to list rows and back, carrying the exercise text in hisName and
 * stamping converted records with the host activity's uid.
 */
package com.privabex.vip.module.healthDoc

import com.privabex.vip.entity.ItemOtherHis
import com.privabex.vip.entity.OtherHis

class ExerciseHisMapper : BaseOtherHisFragment() {
    override val type: Int = 3

    override fun OtherHis.toItem(): ItemOtherHis {
        return ItemOtherHis(hisName = this.exercise)
    }

    override fun ItemOtherHis.toOther(): OtherHis {
        return OtherHis(type = this@ExerciseHisMapper.type, exercise = this.hisName, uid = (requireActivity() as HealthDocumentActivity).uid)
    }

}
