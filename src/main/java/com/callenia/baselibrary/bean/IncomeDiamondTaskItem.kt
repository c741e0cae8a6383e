package com.callenia.baselibrary.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.squareup.moshi.Json

/**
 * 收益钻石任务仓位：a 位置，b 句数，e 区间金额文字，f 收益钻石文字。The adapter registers one layout,
 * type 0, so every item reports that type.
 */
data class IncomeDiamondTaskItem(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?
) : MultiItemEntity {
    override val itemType: Int
        get() = 0
}
