package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * An absent "a" key yields null rather than an empty list.
 */
data class HomeTopInfoRes(
    @Json(name = "a")
    var a: List<HomeTopInfo>?
)
