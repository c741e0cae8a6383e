/*
 * Only the flag d is mutable. The read-only aliases below read the fields again on each access.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 发布动态可选话题：a 话题id，b 话题名，c 动态数，d 是否选中
 */
data class TopicListdata(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Int,
    @Json(name = "d") var d: Boolean
) {
    /**
     * Computed on each read, so a change to d shows at once. Because these aliases have no fields
     * of their own, they stay out of equals, hashCode and copy.
     */
    val selected: Boolean get() = d
    val topicName: String? get() = b
    val postCount: Int get() = c
}
