package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 聊天资源包数据
 */
data class ChatResourceInfo(
        @Json(name = "a") val a: List<ChatResourceItem>?,
        @Json(name = "b") val b: List<ChatResourceItem>?,
        @Json(name = "c") val c: List<ChatResourceItem>?,
        @Json(name = "d") val d: List<ChatResourceItem>?,
        @Json(name = "e") val e: Map<Int, String>?,
        @Json(name = "f") val f: Map<String, String>?,
        @Json(name = "g") val g: List<ChatResourceItem>?,
        @Json(name = "h") val h: Map<String, String>?,
        @Json(name = "i") val i: Map<String, String>?,
        @Json(name = "j") val j: String,
        @Json(name = "k") val k: Map<String, String>?
)
