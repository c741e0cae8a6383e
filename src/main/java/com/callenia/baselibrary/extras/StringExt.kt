/*
 * String helpers that treat null, an empty string and the literal text "null" alike as empty.
 */
package com.callenia.baselibrary.extras

import android.text.TextUtils

fun String?.isEmpty() = TextUtils.isEmpty(this) || this == "null"

fun String?.isNoEmpty() = !isEmpty()

fun String?.isNoEmptyNull(): String? {
    return when {
        isEmpty() -> null
        else -> this
    }
}

/**
 * For example, "null".getString("-") gives "-".
 */
fun String?.getString(def: String = ""): String {
    return when {
        isEmpty() -> def
        else -> this ?: def
    }
}

@JvmName("isEmptyString")
fun isEmpty(str: String?) = str.isEmpty()
