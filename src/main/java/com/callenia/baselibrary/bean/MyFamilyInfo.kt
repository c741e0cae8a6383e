/*
 * Moshi model of three nullable strings around a Boolean c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class MyFamilyInfo(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Boolean,
    @Json(name = "d") val d: String?
)
