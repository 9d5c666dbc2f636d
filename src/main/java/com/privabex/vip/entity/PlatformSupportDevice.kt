package com.privabex.vip.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A device model the platform supports, or one matched to the user (state 1: bound). The parcel
 * holds the fields in constructor order. The scan page sets the watch's SN and MAC as deviceSn and
 * deviceMac, the pages after it read them as imei and mac: one field each, read under both names.
 */
data class PlatformSupportDevice(
    val product: String? = null,
    val state: Int = 0,
    val name: String? = null,
    val deviceName: String? = null,
    val deviceModel: String? = null,
    val duid: String? = null,
    val iconPath: String? = null,
    val picturePath: String? = null,
    @SerializedName("deviceSn", alternate = ["imei"]) val deviceSn: String? = null,
    val deviceSn1: String? = null,
    @SerializedName("deviceMac", alternate = ["mac"]) val deviceMac: String? = null,
    val sn: String? = null
) : Parcelable {
    val imei get() = deviceSn
    val mac get() = deviceMac

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product)
        parcel.writeInt(state)
        listOf(name, deviceName, deviceModel, duid, iconPath, picturePath, deviceSn, deviceSn1, deviceMac, sn)
            .forEach(parcel::writeString)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlatformSupportDevice> {
            override fun createFromParcel(p: Parcel) = PlatformSupportDevice(
                p.readString(), p.readInt(), p.readString(), p.readString(), p.readString(), p.readString(),
                p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PlatformSupportDevice>(size)
        }
    }
}
