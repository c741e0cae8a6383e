/*
 * Moshi-mapped tab entry decoded from single-letter JSON keys a to d, with readable getters over a
 * and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class HomeTabObject(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String,
    @Json(name = "c") var c: Int,
    @Json(name = "d") val d: Boolean
) {
    /** 约会页 tab 的类型（a：2 家族广场，3 约会，4 直播）和名称（b） */
    val type: Int get() = a
    val title: String get() = b
}
