package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 艾特全体返回：a 更新后的艾特选项
 */
data class sendFamilyAtAllData(
    @Json(name = "a") val a: List<AtAllOption>?
) {
    /**
     * 艾特选项：a 类型，b 显示的文字
     */
    data class AtAllOption(
        @Json(name = "a") val a: Int,
        @Json(name = "b") val b: String?
    )
}
