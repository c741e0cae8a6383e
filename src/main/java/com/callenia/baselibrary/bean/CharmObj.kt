package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 女神补贴
 */
data class CharmObj(
    @Json(name = "a") val a: Boolean,
    @Json(name = "c") val c: Boolean
)
