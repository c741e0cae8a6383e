package com.garvirio.baselibrary.bean

import com.squareup.a.Json

/**
 * 描述：动态列表请求
 */
data class DynamicMineRequest(
    @Json(name = "a") val userId: Long, //用户id
    @Json(name = "b") val page: Int, //页码
    @Json(name = "c") val pageSize: Int, //页数据量
    @Json(name = "d") val type: Int,
    @Json(name = "e") val status: Int
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicMineRequest(a=$userId, b=$page, c=$pageSize, d=$type, e=$status)"
}
