/*
 * Moshi model pairing a filter option's index, key a, with its display label, key b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 *  主动打招呼 筛选 相关实体类
 */
//  type 类型:1年龄范围,2性别,3所在城市,4排序,5排列
data class SiftInfo(@Json(name = "a") val index: Int, @Json(name = "b") val label: String) {
    override fun toString(): String {
        return "SiftInfo(a=$index, b=$label)"
    }
}
