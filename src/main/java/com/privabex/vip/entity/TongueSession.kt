/*
 * Holds a session id with its TongueQuestion list and flattens both into a Parcel by hand.
 * writeToParcel writes the id, the list size, then each question; createFromParcel must read them
 * back in that same order.
 */
package com.privabex.vip.entity

import android.os.Parcel
import android.os.Parcelable

data class TongueSession(val session_id: String, val inquiry_questions: List<TongueQuestion>) :
    Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(session_id)
        // The size goes before the items so the reader can presize its list and stop after that
        // many, for example 3 then three questions.
        out.writeInt(inquiry_questions.size)
        inquiry_questions.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TongueSession> =
            object : Parcelable.Creator<TongueSession> {
                override fun createFromParcel(parcel: Parcel): TongueSession {
                    val session = parcel.readString()!!
                    val readInt = parcel.readInt()
                    val inquiryList = ArrayList<TongueQuestion>(readInt)
                    for (i in (0 until readInt)) {
                        // TongueQuestion's creator reads exactly the three values one question
                        // wrote, leaving the parcel at the next one.
                        val createFromParcel = TongueQuestion.CREATOR.createFromParcel(parcel)
                        inquiryList.add(createFromParcel)
                    }
                    return TongueSession(session, inquiryList)
                }

                override fun newArray(size: Int): Array<TongueSession?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
