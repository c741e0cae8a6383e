/*
 * Three non-null numbers under keys a, b and c: one Long and two Ints.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class invitePanelListReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
