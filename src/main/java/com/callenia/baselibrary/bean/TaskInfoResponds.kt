package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 领取任务奖励返回：b 奖励信息
 */
data class TaskInfoResponds(
    @Json(name = "b") val b: Reward?
) {
    /**
     * 奖励信息：a 标题，b 单位，c 数量，d 描述，e 微信转账信息
     */
    data class Reward(
        @Json(name = "a") val a: String?,
        @Json(name = "b") val b: String?,
        @Json(name = "c") val c: Int,
        @Json(name = "d") val d: String?,
        @Json(name = "e") val e: String?
    )
}
