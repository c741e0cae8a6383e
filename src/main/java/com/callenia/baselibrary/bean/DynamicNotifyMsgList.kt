package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 描述：动态消息列表 bean
 */
data class DynamicNotifyMsgList(
    @Json(name = "a") val a:List<DynamicNotifyMsg>?,
    @Json(name = "b") val b: Int, //当前页码
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d:Int
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicNotifyMsgList(a=$a, b=$b, c=$c, d=$d)"
}
