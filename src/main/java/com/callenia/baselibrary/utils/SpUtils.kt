/*
 * Single key-value store over the sp_utils file, opened lazily on first use; writes apply
 * asynchronously.
 */
package com.callenia.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 按文字键存取本地数据
 */
object SpUtils {

    private const val FILE_NAME = "sp_utils"

    private val prefs: SharedPreferences by lazy {
        ZyBaseAgent.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String?) {
        // A null value removes the key in SharedPreferences, so getString then returns def.
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String, def: String = ""): String {
        return prefs.getString(key, def) ?: def
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, def: Boolean = false): Boolean {
        return prefs.getBoolean(key, def)
    }
}
