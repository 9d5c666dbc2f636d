package com.privabex.vip.mmkv

import com.privabex.vip.common.ActivityStack
import com.privabex.vip.entity.FamilyInfo
import com.privabex.vip.entity.User
import com.privabex.vip.tools.JsonUtils

/**
 * Holds in-memory copies of the user and family, mirrored as JSON in the user MMKV store.
 */
object SessionCache {

    @JvmField
    var user: User? = null
    private var family: FamilyInfo? = null

    var userJson: String? by ActivityStack.getInstance().getUserMmkv().mmkvString("key_user")
    var familyJson: String? by ActivityStack.getInstance().getUserMmkv().mmkvString("key_current_family")

    init {
        // Reads the stored user at once, so callers reading the user field see it too.
        getUser()
    }

    var familyInfo: FamilyInfo?
        @JvmName("familyInfo") get() = getFamilyInfo()
        @JvmName("familyInfo") set(value) = setFamilyInfo(value)

    val currentFamilyUserId: String?
        @JvmName("currentFamilyUserId") get() = getCurrentFamilyUserId()

    fun getUid() = getUser()?.uid

    /** True while the user views their own data, not a family member's. */
    fun isSelfMode() = isFamilyMatchingUser()

    /**
     * Clears both the in-memory values and the stored JSON.
     */
    fun clearSession() {
        SessionCache.setUser(null)
        SessionCache.setFamilyInfo(null)
    }

    /**
     * The family's user id takes precedence over the user's uid. This is null when neither is
     * available.
     */
    fun getCurrentFamilyUserId() = getFamilyInfo()?.familyUserId ?: getUser()?.uid

    // Falls back to the stored JSON when nothing is held in memory; parse errors yield null
    fun getFamilyInfo(): FamilyInfo? {
        return SessionCache.family ?: try {
            // When no JSON is stored, this returns null from the function and caches nothing.
            JsonUtils.getGson().fromJson(SessionCache.familyJson ?: return null, FamilyInfo::class.java)?.also {
                SessionCache.family = it
            }
        } catch (_: Exception) {
            null
        }
    }

    // Falls back to the stored JSON when nothing is held in memory; parse errors yield null
    fun getUser(): User? {
        return SessionCache.user ?: try {
            JsonUtils.getGson().fromJson(SessionCache.userJson ?: return null, User::class.java)?.also {
                SessionCache.user = it
            }
        } catch (_: Exception) {
            null
        }
    }

    fun isFamilyMatchingUser(): Boolean {
        // This is true when no family is set.
        return getFamilyInfo() == null || getFamilyInfo()?.familyUserId == getUser()?.uid
    }

    fun setFamilyInfo(family: FamilyInfo?) {
        // A null family clears the stored JSON as well as the in-memory value.
        familyJson = family?.let { JsonUtils.toJson(it) }
        SessionCache.family = family
    }

    fun setUser(user: User?) {
        userJson = user?.let { JsonUtils.toJson(it) }
        SessionCache.user = user
    }
}
