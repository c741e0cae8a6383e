package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class sendRemind(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "isChose") var isChose: Boolean = false
) : Serializable
