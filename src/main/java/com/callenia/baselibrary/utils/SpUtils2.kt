/*
 * Stores values in the sp_utils2 file under the name of a SpKey, opening the file lazily on first
 * use. A null key makes each put do nothing and each get return its default. Plain values map
 * straight onto SharedPreferences. Per-user strings append the id to the key, and Parcelable
 * objects are marshalled to bytes and kept as base64 text in the same key space as putString.
 */
package com.callenia.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

/**
 * 按 SpKey 存取本地数据，键为 SpKey 的名字
 */
object SpUtils2 {

    private const val FILE_NAME = "sp_utils2"

    private val prefs: SharedPreferences by lazy {
        ZyBaseAgent.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    fun putString(key: SpKey?, value: String?) {
        key ?: return
        prefs.edit().putString(key.name, value).apply()
    }

    @JvmOverloads
    fun getString(key: SpKey?, def: String = ""): String {
        key ?: return def
        return prefs.getString(key.name, def) ?: def
    }

    /**
     * 按 SpKey 和用户 id 存取，每个用户一份
     */
    fun putString(key: SpKey?, id: Long, value: String?) {
        key ?: return
        // Example: a key named ABC with id 42 is stored as ABC_42, separate from the plain ABC
        // entry.
        prefs.edit().putString(key.name + "_" + id, value).apply()
    }

    fun getString(key: SpKey?, id: Long, def: String): String {
        key ?: return def
        return prefs.getString(key.name + "_" + id, def) ?: def
    }

    fun putBoolean(key: SpKey?, value: Boolean) {
        key ?: return
        prefs.edit().putBoolean(key.name, value).apply()
    }

    @JvmOverloads
    fun getBoolean(key: SpKey?, def: Boolean = false): Boolean {
        key ?: return def
        return prefs.getBoolean(key.name, def)
    }

    fun putLong(key: SpKey?, value: Long) {
        key ?: return
        prefs.edit().putLong(key.name, value).apply()
    }

    @JvmOverloads
    fun getLong(key: SpKey?, def: Long = 0L): Long {
        key ?: return def
        return prefs.getLong(key.name, def)
    }

    fun putInt(key: SpKey?, value: Int) {
        key ?: return
        prefs.edit().putInt(key.name, value).apply()
    }

    @JvmOverloads
    fun getInt(key: SpKey?, def: Int = 0): Int {
        key ?: return def
        return prefs.getInt(key.name, def)
    }

    /**
     * 以Parcel字节保存，值为null时删除
     */
    fun putParcelable(key: SpKey?, value: Parcelable?) {
        key ?: return
        if (value == null) {
            prefs.edit().remove(key.name).apply()
            return
        }
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // NO_WRAP keeps the text on one line and matches the flag getParcelable decodes with.
            val data = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)
            prefs.edit().putString(key.name, data).apply()
        } finally {
            // recycle returns the Parcel to the pool even when writeToParcel throws.
            parcel.recycle()
        }
    }

    fun <T : Parcelable> getParcelable(key: SpKey?, cls: Class<T>): T? {
        key ?: return null
        val data = prefs.getString(key.name, null) ?: return null
        val parcel = Parcel.obtain()
        return try {
            val bytes = Base64.decode(data, Base64.NO_WRAP)
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end of the data, so it is reset before
            // reading.
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = cls.getField("CREATOR").get(null) as Parcelable.Creator<T>
            creator.createFromParcel(parcel)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            parcel.recycle()
        }
    }
}
