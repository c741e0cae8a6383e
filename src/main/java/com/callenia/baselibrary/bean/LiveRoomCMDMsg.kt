/*
 * Title and content pair in which both may be null, unlike LiveRoomSystemMsg.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomCMDMsg(
    @Json(name = "title") val title: String?,
    @Json(name = "content") val content: String?
)
