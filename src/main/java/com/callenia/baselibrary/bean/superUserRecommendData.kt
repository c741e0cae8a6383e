/*
 * Moshi data class pairing a String under key a with a mutable list of superUserRecommendBean
 * objects under key b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class superUserRecommendData(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: MutableList<superUserRecommendBean>
)
