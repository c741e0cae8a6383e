/*
 * One entry of IntimacyInfoRespond.a, made of two Long keys and a Boolean o.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IntimacyLevelInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "o") val o: Boolean
)
