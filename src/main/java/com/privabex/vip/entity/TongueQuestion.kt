/*
 * Holds a question's name, value and mutable check flag, and implements Parcelable by hand so it
 * can be passed in a Parcel.
 */
package com.privabex.vip.entity

import android.os.Parcel
import android.os.Parcelable

data class TongueQuestion(val name: String, val value: String, var isCheck: Boolean = false) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(value)
        // The flag is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TongueQuestion> =
            object : Parcelable.Creator<TongueQuestion> {
                override fun createFromParcel(parcel: Parcel): TongueQuestion {
                    // Reads in write order: name, value, flag; the !! throws if a null string was
                    // written.
                    return TongueQuestion(parcel.readString()!!, parcel.readString()!!,
                        parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<TongueQuestion?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
