/*
 * Request body in which only e is nullable, so it alone may be passed as null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class MyDressUpdateRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int?
)
