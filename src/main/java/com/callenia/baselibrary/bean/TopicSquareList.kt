/*
 * Wraps an optional list of TopicSquareData under the JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TopicSquareList(
    @Json(name = "a") val a: List<TopicSquareData>?
)
