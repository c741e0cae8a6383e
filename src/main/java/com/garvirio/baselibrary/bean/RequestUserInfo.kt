package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * On the wire these fields are keys "a" and "b".
 */
data class RequestUserInfo(
        @Json(name = "a")
        val userId: Long,
        @Json(name = "b")
        val roomId: Long
)
