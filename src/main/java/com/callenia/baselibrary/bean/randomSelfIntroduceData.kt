/*
 * Four optional Strings whose keys skip "b", running a, c, d, e.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class randomSelfIntroduceData(
    @Json(name = "a") val a: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?
)
