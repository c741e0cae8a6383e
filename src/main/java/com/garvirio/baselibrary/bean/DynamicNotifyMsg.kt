package com.garvirio.baselibrary.bean

import com.squareup.a.Json

/**
 * 描述：动态消息 bean
 */
data class DynamicNotifyMsg(
    @Json(name = "a") val id: Long,
    @Json(name = "b") val title: String,
    @Json(name = "c") val content: String, //内容
    @Json(name = "d") val type: Int,
    @Json(name = "e") val link: String?,
    @Json(name = "f") val extra: String?,
    @Json(name = "g") val time: String,
    @Json(name = "h") val status: Int,
    @Json(name = "i") val image: String, //图片
    @Json(name = "j") val read: Boolean,
    @Json(name = "k") val createTime: String,
    @Json(name = "l") val count: Int,
    @Json(name = "m") val nickname: String,
    @Json(name = "n") val avatar: String,
    @Json(name = "o") val liked: Boolean,
    @Json(name = "p") val deleted: Boolean,
    @Json(name = "q") val timestamp: Long
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicNotifyMsg(a=$id, b=$title, c=$content, d=$type, e=$link, f=$extra, g=$time" +
            ", h=$status, i=$image, j=$read, k=$createTime, l=$count, m=$nickname, n=$avatar, o=" +
            "$liked, p=$deleted, q=$timestamp)"
}
