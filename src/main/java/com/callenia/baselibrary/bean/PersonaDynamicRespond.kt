/*
 * Moshi model for one post entry that is also Serializable. @JvmOverloads makes Kotlin emit an
 * extra Java constructor without a5, which then takes its default of 0; no other parameter has a
 * default. The fields h, j, n and accost are var, so an entry can be updated in place after
 * parsing, while the rest stay fixed.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 动态信息：a 动态id，b 类型（3 视频），c 内容，d 图片/视频，g 视频封面，h 点赞数，i 阅读数，j 评论数，
 * k 头像，l 昵称，m 在线状态，n 是否点赞，o 发布时间，p 用户id，v 地址，w 年龄，z、a1 宽高，a2 话题文字，
 * a3 话题，a4 评论状态，w1 性别
 */
data class PersonaDynamicRespond @JvmOverloads constructor(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: MutableList<String?>?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: MutableList<String?>?,
    @Json(name = "h") var h: String?,
    @Json(name = "i") val i: String?,
    @Json(name = "j") var j: Int,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: String?,
    @Json(name = "m") val m: String?,
    @Json(name = "n") var n: Boolean,
    @Json(name = "o") val o: String?,
    @Json(name = "p") val p: Long,
    @Json(name = "accost") var accost: Boolean,
    @Json(name = "q") val q: Boolean,
    @Json(name = "r") val r: Boolean,
    @Json(name = "s") val s: Boolean,
    @Json(name = "t") val t: Boolean,
    @Json(name = "u") val u: Boolean,
    @Json(name = "v") val v: String?,
    @Json(name = "w") val w: Int,
    @Json(name = "x") val x: Boolean,
    @Json(name = "y") val y: String?,
    @Json(name = "z") val z: Int,
    @Json(name = "a1") val a1: Int,
    @Json(name = "a2") val a2: String?,
    @Json(name = "a3") val a3: List<DynamicDetailTopicInfo>?,
    @Json(name = "a4") val a4: Int,
    @Json(name = "w1") val w1: Int,
    @Json(name = "a5") val a5: Int = 0
) : Serializable {
    /**
     * Returns d itself, not a copy, so adding to picList changes d and the other way round.
     */
    val picList: MutableList<String?>? get() = d
}
