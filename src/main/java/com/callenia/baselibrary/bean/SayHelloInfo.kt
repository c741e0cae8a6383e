package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 *  主动打招呼 相关实体类
 */
data class SayHelloInfo(
    @Json(name = "a") val timestamp: Long,  //显示关注时的时间戳
    // 关注类型：1是关注，上限30人，2允许私聊，上限20人
    @Json(name = "b") val type: Int?,
    // 付费状态:1开启，2关闭
    @Json(name = "c") val status: Int?,
    // 关注上限人数
    @Json(name = "d") val count: Int?,
    // 财富等级
    @Json(name = "e") val level: Int?,
    // 贡献等级
    @Json(name = "f") val rank: Int?,
    // 信用分
    @Json(name = "g") val score: Int?,
    // 年龄范围
    @Json(name = "h") val age: Int?,
    //性别:0全部,1男,2女
    @Json(name = "i") val gender: Int?,
    // 城市
    @Json(name = "j") val cityCode: Int?,
    // 排序:1智能推荐,2最新注册,3距离排序,4活跃时间,5升级时间
    @Json(name = "k") val sort: Int?,
    //排列:1升序,2降序
    @Json(name = "l") val limit: Int?,
    // 付费类型
    @Json(name = "m") val payTypeReq: SettingsPayTypeUpdateReq?,

    // 收费金额
    @Json(name = "n") val cost: Int?,

    @Json(name = "o") val enabled: Boolean?

) {
    override fun toString(): String {
        return "SayHelloInfo(a=$timestamp, b=$type, c=$status, d=$count, e=$level, f=$rank, g=$score, h=$age, i=$gender, j=$cityCode, k=$sort, l=$limit, m=$payTypeReq, n=$cost, o=$enabled)"
    }
}
