/*
 * Holds the data read into field b of IndexTabTipsRepo; it is Serializable like its parent, with
 * current and target kept as plain Ints.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class IndexTabOneYuanRepo(
    @Json(name = "visible") val visible: Boolean,
    @Json(name = "amount") val amount: String?,
    @Json(name = "unit") val unit: String?,
    @Json(name = "current") val current: Int,
    @Json(name = "target") val target: Int
) : Serializable
