/*
 * Moshi data class with a list of visiter objects under key a and two Ints under keys b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class visiterList(
    @Json(name = "a") val a: List<visiter>,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
