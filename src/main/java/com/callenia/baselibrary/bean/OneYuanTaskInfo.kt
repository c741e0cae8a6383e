/*
 * Entry in NewUserTaskWindowRepo.a; a, f and g are plain Ints, while the five strings b, c, d, e
 * and h may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OneYuanTaskInfo(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: String?
)
