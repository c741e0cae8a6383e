package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 描述：动态消息 bean
 */
data class DynamicNotifyMsg(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String, //内容
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String,
    @Json(name = "h") val h: Int,
    @Json(name = "i") val i: String, //图片
    @Json(name = "j") val j: Boolean,
    @Json(name = "k") val k: String,
    @Json(name = "l") val l: Int,
    @Json(name = "m") val m: String,
    @Json(name = "n") val n: String,
    @Json(name = "o") val o: Boolean,
    @Json(name = "p") val p: Boolean,
    @Json(name = "q") val q: Long
) {
    // 输出使用序列化字段名
    override fun toString(): String =
        "DynamicNotifyMsg(a=$a, b=$b, c=$c, d=$d, e=$e, f=$f, g=$g" +
            ", h=$h, i=$i, j=$j, k=$k, l=$l, m=$m, n=$n, o=" +
            "$o, p=$p, q=$q)"
}
