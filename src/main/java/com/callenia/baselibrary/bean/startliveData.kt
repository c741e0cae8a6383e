/*
 * Five optional Strings under keys a to e; any of them may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class startliveData(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?
)
