package com.garvirio.baselibrary.bean

import com.squareup.a.Json

/**
 * 动态对象
 */
data class DynamicObj(
    @Json(name = "a") var name: String,
    @Json(name = "b") var icon: String,
    @Json(name = "c") var label: String,
    @Json(name = "d") var desc: String
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicObj(a=$name, b=$icon, c=$label, d=$desc)"
}
