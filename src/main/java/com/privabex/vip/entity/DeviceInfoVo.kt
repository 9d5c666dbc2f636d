package com.privabex.vip.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The device information the server nests in a DetectDevice. No screen reads a field of it, so it
 * declares none; DetectDevice's parcel carries it through CREATOR.
 */
class DeviceInfoVo : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceInfoVo> {
            override fun createFromParcel(parcel: Parcel) = DeviceInfoVo()

            override fun newArray(size: Int) = arrayOfNulls<DeviceInfoVo>(size)
        }
    }
}
