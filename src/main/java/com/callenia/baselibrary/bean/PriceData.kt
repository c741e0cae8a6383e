/*
 * Four plain Ints under the keys a, b, c and g.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PriceData(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "g") val g: Int
)
