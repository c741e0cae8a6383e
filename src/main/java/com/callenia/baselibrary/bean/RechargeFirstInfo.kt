package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 首充礼包信息：b 礼包内容（"名称:数量#名称:数量"），c、d 礼包图标，e 礼包项
 */
data class RechargeFirstInfo(
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: List<Item>?
) {
    /**
     * 礼包项：f 图标，g 描述
     */
    data class Item(
        @Json(name = "f") val f: String?,
        @Json(name = "g") val g: String?
    )
}
