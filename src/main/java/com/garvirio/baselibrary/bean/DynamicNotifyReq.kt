package com.garvirio.baselibrary.bean

import com.squareup.a.Json

/**
 * 描述：动态消息请求 bean
 */
data class DynamicNotifyReq(
    @Json(name = "a") val id: Long,
    @Json(name = "b") val page: Int, //当前页码
    @Json(name = "c") val pageSize:Int
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicNotifyReq(a=$id, b=$page, c=$pageSize)"
}
