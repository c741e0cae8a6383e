/*
 * Paged response in which list may be null, while currentPage and nextPage are plain Ints.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class MyLoveList(
    @Json(name = "list") val list: List<MyLoveInfo>?,
    @Json(name = "currentPage") val currentPage: Int,
    @Json(name = "nextPage") val nextPage: Int
)
