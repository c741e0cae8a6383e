package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 资料完成度
 */
data class CompleteRepo(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String?
)
