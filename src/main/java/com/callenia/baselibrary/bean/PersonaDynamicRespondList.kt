/*
 * Gives readable aliases over the keys a, b and c; page and currentPage both return b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态列表：a 动态，b 当前页，c 总页数
 */
data class PersonaDynamicRespondList(
    @Json(name = "a") val a: List<PersonaDynamicRespond>,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
) {
    /**
     * The same list object as a.
     */
    val list: List<PersonaDynamicRespond> get() = a
    val currentPage: Int get() = b
    val totalPage: Int get() = c
    val page: Int get() = b
}
