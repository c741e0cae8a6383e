package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Key "c" is unused. With Moshi's Kotlin adapter, missing a–h become null, but missing i, j or k
 * fails parsing.
 */
data class UrlRespond(@Json(name = "a") val code: Int?,
                      @Json(name = "b") val message: String?,
                      @Json(name = "d") val title: String?,
                      @Json(name = "e") val content: String?,
                      @Json(name = "f") val image: String?,
                      @Json(name = "g") val status: Int?,
                      @Json(name = "h") val remark: String?,
                      @Json(name = "i") val createTime: String,
                      @Json(name = "j") val updateTime: String,
                      @Json(name = "k") val extra: String)
