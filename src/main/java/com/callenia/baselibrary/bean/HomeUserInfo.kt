package com.callenia.baselibrary.bean

/**
 * 首页列表的一行：a、b、c 同行的用户，type 2 为 banner 行（d）
 */
data class HomeUserInfo(
    var a: OnlineUserInfo?,
    var b: OnlineUserInfo?,
    var c: OnlineUserInfo?,
    val d: List<banner>?,
    val type: Int
)
