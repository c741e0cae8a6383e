package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 艾特全体返回：a 更新后的艾特选项
 */
data class sendFamilyAtAllData(
    @Json(name = "a") val a: List<AtAllOption>?
) {
    /**
     * 艾特选项：a 类型
     */
    data class AtAllOption(
        @Json(name = "a") val a: Int
    )
}
