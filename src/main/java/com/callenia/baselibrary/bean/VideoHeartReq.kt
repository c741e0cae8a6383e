/*
 * Moshi model whose fields are all vars. e defaults to 0 when it is left out of the constructor or
 * the JSON.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoHeartReq(
    @Json(name = "a") var a: Long,
    @Json(name = "b") var b: Long,
    @Json(name = "c") var c: Int,
    @Json(name = "d") var d: String?,
    @Json(name = "e") var e: Long = 0L
)
