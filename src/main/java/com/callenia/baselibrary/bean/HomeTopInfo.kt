/*
 * Moshi-mapped item whose six nullable, mutable fields take JSON keys a to d, f and g; absent keys
 * decode to null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HomeTopInfo(
    @Json(name = "a")
    var a: String?,
    @Json(name = "b")
    var b: Boolean?,
    @Json(name = "c")
    var c: String?,
    @Json(name = "d")
    var d: String?,
    @Json(name = "f")
    var f: String?,
    @Json(name = "g")
    var g: String?
)
