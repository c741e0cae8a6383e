/*
 * Holds a Moshi-decoded payload of several gift lists under single-letter JSON keys.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * b, f and h may be null, while c and d are declared non-null; only the Gift lists are var.
 */
data class GiftListInfo(@Json(name = "a") val a: Int,
                        @Json(name = "b") var b: List<Gift>?,
                        @Json(name = "c") var c: List<Gift>,
                        @Json(name = "d") var d: List<Gift>,
                        @Json(name = "e") val e: Long,
                        @Json(name = "f") var f: List<Gift>?,
                        @Json(name = "g") val g: Int,
                        @Json(name = "h") val h: List<banner>?)
