/*
 * A property delegate whose reads and writes go straight to MMKV's default instance, with the
 * stored type chosen at run time.
 */
package com.elvonex.core

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in MMKV under [key]; Int, String and Boolean values. */
class MMKVUtils<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = MMKV.defaultMMKV().run {
        // The branch follows the default's runtime type, so any type other than Int or Boolean is
        // read as a String.
        when (default) {
            is Int -> decodeInt(key, default)
            is Boolean -> decodeBool(key, default)
            else -> decodeString(key, default as String)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        MMKV.defaultMMKV().run {
            // A write branches on the value's own type, in the same three cases.
            when (value) {
                is Int -> encode(key, value)
                is Boolean -> encode(key, value)
                else -> encode(key, value as String)
            }
        }
    }
}
