package com.garvirio.baselibrary.bean

import com.squareup.a.Json

/**
 * 描述：动态消息列表 bean
 */
data class DynamicNotifyMsgList(
    @Json(name = "a") val list:List<DynamicNotifyMsg>?,
    @Json(name = "b") val page: Int, //当前页码
    @Json(name = "c") val total: Int,
    @Json(name = "d") val pageSize:Int
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicNotifyMsgList(a=$list, b=$page, c=$total, d=$pageSize)"
}
