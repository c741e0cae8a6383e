package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class UrlRequest(@Json(name = "a") val requestId: Long,
                      @Json(name = "b") val url: String,
                      @Json(name = "c") val params: String)
