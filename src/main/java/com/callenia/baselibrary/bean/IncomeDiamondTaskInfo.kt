package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 收益钻石任务：a 当前进度所在仓位，b 仓位列表，c 收起时的轮播文字，d 已回复句数
 */
data class IncomeDiamondTaskInfo(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: List<IncomeDiamondTaskItem>?,
    @Json(name = "c") val c: List<String>?,
    @Json(name = "d") val d: Int
)
