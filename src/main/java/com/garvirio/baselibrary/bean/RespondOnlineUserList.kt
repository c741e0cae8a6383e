package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * The fields map to keys "a" through "h", so a new field needs an unused key.
 */
data class RespondOnlineUserList(
        @Json(name = "a")
        val users: List<OnlineUserInfo>,
        @Json(name = "b")
        val total: Int,
        @Json(name = "c")
        val pageIndex: Int,
        @Json(name = "d")
        val pageSize: Int,
        @Json(name = "e")
        val hasMore: Boolean,
        @Json(name = "f")
        val hasPrevious: Boolean,
        @Json(name = "g")
        val hasNext: Boolean,
        @Json(name = "h")
        val nextCursor: String
)
