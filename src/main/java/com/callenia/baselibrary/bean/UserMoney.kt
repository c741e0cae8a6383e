/*
 * The required a, d, e and p come from the JSON. The mutable counters m, n and o default to zero
 * and can be reassigned after parsing.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserMoney(
    @Json(name = "a") val a: Long,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "p") val p: Boolean,
    @Json(name = "m") var m: Long = 0L, //未读点赞
    @Json(name = "n") var n: Int = 0, //未读评论
    @Json(name = "o") var o: Int = 0 //未读艾特
)
