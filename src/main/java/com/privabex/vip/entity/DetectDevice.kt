/*
 * Represents a device record that can be passed through an Android Parcel. writeToParcel writes
 * every constructor field in declaration order, and puts an int presence flag before the nested
 * DeviceInfoVo. Creator.createFromParcel reads the values back by position only, in that same
 * order. Both lists must therefore change together whenever a field is added, removed, retyped or
 * reordered. The CREATOR field exposes the Creator under the name the Parcelable mechanism
 * expects.
 */
package com.privabex.vip.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Only product and picturePath are mutable; every other property is fixed once constructed, and
 * the data-class copy() is how to change it.
 */
data class DetectDevice(
    val alias: String?,
    val country: String?,
    val createUserUid: String?,
    val delStatus: Int,
    val deviceDuid: String?,
    val deviceInfoVo: DeviceInfoVo?,
    val deviceType: Int,
    val duid: String?,
    val firmwareVersion: String?,
    val imei: String?,
    val lang: String?,
    val mac: String?,
    val name: String?,
    val password: String?,
    val pid: Long,
    var product: String?,
    var picturePath: String?,
    val protocolMode: Int,
    val sosPhones: String?,
    val state: Int,
    val supplierDuid: String?,
    val type: String?,
    val uid: String?,
    val updateUserUid: String?,
    val uuid: String?,
    val vendor: String?,
    val version: Int,
    val wearState: Int
) : Parcelable {

    /**
     * Nullable strings round-trip because writeString accepts null and readString returns it, so
     * only the nested object needs an explicit flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
        parcel.writeString(country)
        parcel.writeString(createUserUid)
        parcel.writeInt(delStatus)
        parcel.writeString(deviceDuid)
        // Presence flag followed by the nested object's own parcel data
        val deviceInfoVo = this.deviceInfoVo
        // The flag is 0 for absent and 1 for present; on reading, any nonzero flag makes
        // DeviceInfoVo.CREATOR consume the bytes that DeviceInfoVo's writeToParcel puts here.
        if (deviceInfoVo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deviceInfoVo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(deviceType)
        parcel.writeString(duid)
        parcel.writeString(firmwareVersion)
        parcel.writeString(imei)
        parcel.writeString(lang)
        parcel.writeString(mac)
        parcel.writeString(name)
        parcel.writeString(password)
        // pid is the only Long, so it must stay paired with the readLong at the same position in
        // createFromParcel.
        parcel.writeLong(pid)
        parcel.writeString(product)
        parcel.writeString(picturePath)
        parcel.writeInt(protocolMode)
        parcel.writeString(sosPhones)
        parcel.writeInt(state)
        parcel.writeString(supplierDuid)
        parcel.writeString(type)
        parcel.writeString(uid)
        parcel.writeString(updateUserUid)
        parcel.writeString(uuid)
        parcel.writeString(vendor)
        parcel.writeInt(version)
        parcel.writeInt(wearState)
    }

    /**
     * Returns 0 because the written contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DetectDevice> {
        /**
         * Each read fills the constructor argument at the same position; for example, reading flag
         * 0 as the sixth value yields a null deviceInfoVo, and the next readInt becomes
         * deviceType.
         */
        override fun createFromParcel(parcel: Parcel): DetectDevice {
            return DetectDevice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DeviceInfoVo.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<DetectDevice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetectDevice> = Creator()
    }
}
