/*
 * Moshi model read into LiveAct.q; K1 has exactly the same shape.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class J1(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int
)
