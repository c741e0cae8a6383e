package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 描述：动态消息请求 bean
 */
data class DynamicNotifyReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int, //当前页码
    @Json(name = "c") val c:Int
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicNotifyReq(a=$a, b=$b, c=$c)"
}
