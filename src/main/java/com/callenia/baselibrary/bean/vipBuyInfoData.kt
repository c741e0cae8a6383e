/*
 * Moshi data class wrapping one non-null Info object under key b. Info maps six short JSON keys,
 * and its getters give five of them readable names.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 会员购买信息：b 会员权益信息
 */
data class vipBuyInfoData(
    @Json(name = "b") val b: Info
) {
    /**
     * Returns the same Info object as b.
     */
    val info: Info get() = b

    /**
     * 会员权益信息：a 权益列表，e 标题，f 内容，g 取消按钮，h 确认按钮，i 提示
     */
    data class Info(
        @Json(name = "a") val a: List<Any>,
        @Json(name = "e") val e: String,
        @Json(name = "f") val f: String,
        @Json(name = "g") val g: String,
        @Json(name = "h") val h: String,
        @Json(name = "i") val i: String?
    ) {
        /**
         * These getters only return the short-named fields; the nullable i has no alias.
         */
        val tagList: List<Any> get() = a
        val title: String get() = e
        val content: String get() = f
        val cancelBtn: String get() = g
        val sureBtn: String get() = h
    }
}
