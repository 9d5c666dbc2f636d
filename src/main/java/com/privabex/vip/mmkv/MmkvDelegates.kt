/*
 * Each extension returns a ReadWriteProperty that decodes from the receiver MMKV on every read and
 * encodes on every write, keeping no copy in memory, so a delegated property reads what is stored
 * at that moment.
 */
package com.privabex.vip.mmkv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Property delegates backed by MMKV; the property name is the key when no key is given.

fun MMKV.mmkvBool(key: String? = null, default: Boolean) = object : ReadWriteProperty<Any, Boolean> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        // A missing key yields the caller's default, which mmkvBool requires because it has no
        // fallback.
        return decodeBool(key ?: property.name, default)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        encode(key ?: property.name, value)
    }
}

fun MMKV.mmkvInt(key: String? = null, default: Int = 0) = object : ReadWriteProperty<Any, Int> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        // Unlike the Bool and Long delegates, the default falls back to 0 when none is passed.
        return decodeInt(key ?: property.name, default)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        encode(key ?: property.name, value)
    }
}

fun MMKV.mmkvLong(key: String? = null, default: Long) = object : ReadWriteProperty<Any, Long> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Long {
        return decodeLong(key ?: property.name, default)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        encode(key ?: property.name, value)
    }
}

fun MMKV.mmkvString(key: String? = null, default: String? = null) = object : ReadWriteProperty<Any, String?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        // Returns the default, null unless one was given, when the key is absent.
        return decodeString(key ?: property.name, default)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        // A null value is passed straight to encode, as SessionCache.clearSession does through
        // setUser(null).
        encode(key ?: property.name, value)
    }
}
