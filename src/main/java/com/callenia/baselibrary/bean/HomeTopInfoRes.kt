package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * An absent "a" key yields null rather than an empty list; b is the top banner.
 */
data class HomeTopInfoRes(
    @Json(name = "a")
    var a: List<HomeTopInfo>?,
    @Json(name = "b")
    var b: banner?
)
