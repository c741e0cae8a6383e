package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族聊天底部快捷按钮：a 图标，b 名称，c 类型（1 邀请 2 公告 3/4 娱乐消息 5 小游戏），d 游戏id
 */
data class FamilyChatBottomData(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int
)
