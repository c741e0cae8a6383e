package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Key a carries the user ID as a Long, b the UI type and c the channel.
 */
data class MyInfo(
    @Json(name = "a")
    val a: Long,
    @Json(name = "b")
    val b: Int,
    @Json(name = "c")
    val c: String
)
