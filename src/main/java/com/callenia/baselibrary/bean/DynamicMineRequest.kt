package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 描述：动态列表请求
 */
data class DynamicMineRequest(
    @Json(name = "a") val a: Long, //用户id
    @Json(name = "b") val b: Int, //页码
    @Json(name = "c") val c: Int, //页数据量
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicMineRequest(a=$a, b=$b, c=$c, d=$d, e=$e)"
}
