package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Both lists may be null when absent; c must be present.
 * d 约会页的 tab，e 家族广场的 tab。
 */
data class HomeTabObjectList(
    @Json(name = "a") val a: List<HomeTabObject>?,
    @Json(name = "b") var b: List<SiftInfo>?,
    @Json(name = "c") var c: Boolean,
    @Json(name = "d") val d: List<HomeTabObject>?,
    @Json(name = "e") val e: List<FamilyTab>?,
    @Json(name = "f") var f: Boolean
) {
    /**
     * 家族广场 tab：b 名称，e tab id
     */
    data class FamilyTab(
        @Json(name = "b") val b: String,
        @Json(name = "e") val e: Int
    )
}
