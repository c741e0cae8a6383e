package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Both lists may be null when absent; c must be present.
 */
data class HomeTabObjectList(
    @Json(name = "a") val a: List<HomeTabObject>?,
    @Json(name = "b") var b: List<SiftInfo>?,
    @Json(name = "c") var c: Boolean,
    @Json(name = "f") var f: Boolean
)
