package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * The fields map to keys "a" through "i", so a new field needs an unused key.
 */
data class RespondOnlineUserList(
        @Json(name = "a")
        val a: List<OnlineUserInfo>,
        @Json(name = "b")
        val b: Int,
        @Json(name = "c")
        val c: Int,
        @Json(name = "d")
        val d: Int,
        @Json(name = "e")
        val e: Boolean,
        @Json(name = "f")
        val f: Boolean,
        @Json(name = "g")
        val g: Boolean,
        @Json(name = "h")
        val h: String,
        @Json(name = "i")
        val i: Boolean
)
