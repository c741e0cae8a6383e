/*
 * Holds the greeting settings that Moshi maps from one-letter JSON keys. Only a is required. Every
 * other field is nullable with a null default, so a partial object can be built from a alone.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 *  主动打招呼 相关实体类
 */
data class SayHelloInfo(
    @Json(name = "a") val a: Long,  //显示关注时的时间戳
    // 关注类型：1是关注，上限30人，2允许私聊，上限20人
    @Json(name = "b") val b: Int? = null,
    // 付费状态:1开启，2关闭
    @Json(name = "c") val c: Int? = null,
    // 关注上限人数
    @Json(name = "d") val d: Int? = null,
    // 财富等级
    @Json(name = "e") val e: Int? = null,
    // 贡献等级
    @Json(name = "f") val f: Int? = null,
    // 信用分
    @Json(name = "g") val g: Int? = null,
    // 年龄范围
    @Json(name = "h") val h: Int? = null,
    //性别:0全部,1男,2女
    @Json(name = "i") val i: Int? = null,
    // 城市
    @Json(name = "j") val j: Int? = null,
    // 排序:1智能推荐,2最新注册,3距离排序,4活跃时间,5升级时间
    @Json(name = "k") val k: Int? = null,
    //排列:1升序,2降序
    @Json(name = "l") val l: Int? = null,
    // 付费类型
    @Json(name = "m") val m: SettingsPayTypeUpdateReq? = null,

    // 收费金额
    @Json(name = "n") val n: Int? = null,

    @Json(name = "o") val o: Boolean? = null

) {
    /**
     * Labels each value by its JSON key letter, and m prints through its own toString.
     */
    override fun toString(): String {
        return "SayHelloInfo(a=$a, b=$b, c=$c, d=$d, e=$e, f=$f, g=$g, h=$h, i=$i, j=$j, k=$k, l=$l, m=$m, n=$n, o=$o)"
    }
}
