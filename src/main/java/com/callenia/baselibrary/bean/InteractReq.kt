/*
 * Request body in which a and b must be given, while c, d and e default to null when left out.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class InteractReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int? = null,
    @Json(name = "d") val d: Int? = null,
    @Json(name = "e") val e: String? = null
)
