/*
 * Property delegate storing each value under name in the app_preference file. The write type
 * follows the runtime type of the value and the read type follows default, so both must agree for
 * a key. Writing null removes the key, and the next read returns default.
 */
package com.callenia.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 属性委托：按 name 把值存进 SharedPreferences（文件 "app_preference"），未存过时读出 default。
 * 支持 Long、String、Int、Boolean、Float。
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        private const val FILE_NAME = "app_preference"

        /**
         * A getter, not a cached value: the file is looked up on each access.
         */
        private val prefs: SharedPreferences
            get() = ZyBaseAgent.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getSharedPreferences(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putSharedPreferences(name, value)

    /**
     * apply writes in the background; an unsupported type throws inside the when, before apply, so
     * nothing is saved.
     */
    private fun putSharedPreferences(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            null -> remove(name)
            else -> throw IllegalArgumentException("This type can not be saved into Preferences")
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getSharedPreferences(name: String, default: T): T = with(prefs) {
        // A null default matches no branch and throws; a stored value of another type makes
        // SharedPreferences throw ClassCastException.
        val res: Any? = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can not be saved into Preferences")
        }
        return res as T
    }
}
