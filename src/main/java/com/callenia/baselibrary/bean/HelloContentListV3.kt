package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 打招呼内容状态
 */
data class HelloContentListV3(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "e") val e: SiftInfo?
)
