package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 价格设置上报，由聊天页价格选择（PickerHelper）生成：a 自己 id，b 对方 id，c 价格类型，d 选中的价格
 */
data class PriceSettingResult(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int
)
