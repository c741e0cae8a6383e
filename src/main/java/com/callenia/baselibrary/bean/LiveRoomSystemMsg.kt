/*
 * Title and content are required strings, and only contentColor may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomSystemMsg(
    @Json(name = "title") val title: String,
    @Json(name = "content") val content: String,
    @Json(name = "contentColor") val contentColor: String?
)
