package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族成员资料卡：a 用户id，b 昵称，c 头像，d 性别（0 女），e 年龄，f 等级（-1 不显示），
 * g 加入天数，h 标签，j 身份（10 族长 20 副族长 30 长老 40 成员），k 禁言状态，
 * n 举报地址，o 是否已关注，p 勋章，q 新成员，r/s 颜值榜地址与文案，t/u 礼物墙地址与文案，v 卡片列表
 */
data class FamilyUserDataInfoRepo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: Int,
    @Json(name = "j") var j: Int,
    @Json(name = "k") var k: Int,
    @Json(name = "l") var l: Int,
    @Json(name = "m") var m: Int,
    @Json(name = "n") val n: String?,
    @Json(name = "o") val o: Boolean,
    @Json(name = "p") val p: String?,
    @Json(name = "q") val q: Boolean,
    @Json(name = "r") val r: String?,
    @Json(name = "s") val s: String?,
    @Json(name = "t") val t: String?,
    @Json(name = "u") val u: String?,
    @Json(name = "v") val v: List<String>?
)
