/*
 * Starts with the same five fields as sendImMessageRequest, then adds an Int under "f", which
 * moves the String to "g".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class sendImMessageRequestYIDUN(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: String
)
