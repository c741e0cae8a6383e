/*
 * Holds a non-null mutable TopicListdata list, a nullable sendRemind list, a Boolean flag and
 * optional text under "d".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class publishDynamicPageResult(
    @Json(name = "a") val a: MutableList<TopicListdata>,
    @Json(name = "b") val b: List<sendRemind>?,
    @Json(name = "c") val c: Boolean,
    @Json(name = "d") val d: String?
)
