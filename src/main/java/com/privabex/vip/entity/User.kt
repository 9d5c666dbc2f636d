package com.privabex.vip.entity

import com.privabex.vip.tools.ResourceUtils
import app.res.StringIds

/**
 * The signed-in user as the server hands it out; token is the value sent in the authorization
 * header. sex 0 is female.
 */
data class User(
    var uid: String? = null,
    var token: String? = null,
    var phone: String? = null,
    var nickName: String? = null,
    var avatar: String? = null,
    var sex: Int = 1,
    var birthday: String? = null,
    var ageF: Double = 0.0,
    var weight: Double = 0.0,
    var height: Double = 0.0,
    var m62: Double = 0.0
) {
    val sexStr: String
        get() = ResourceUtils.getString(if (sex == 0) StringIds.female else StringIds.male)

    /** Takes the profile of other (as the server returned it); uid and token stay. */
    fun updateInfo(other: User) {
        phone = other.phone
        nickName = other.nickName
        avatar = other.avatar
        sex = other.sex
        birthday = other.birthday
        ageF = other.ageF
        weight = other.weight
        height = other.height
        m62 = other.m62
    }
}
