/*
 * Describes one chat message: sender, type, text, timestamp and call or invite fields. Every
 * property is a mutable var with a default, so Kotlin provides a no-argument constructor and code
 * can fill the fields one at a time. userId is a String, while myselfId is a Long.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ImMsgInfo(
    @Json(name = "userId") var userId: String? = null,
    @Json(name = "msgType") var msgType: Int = 0,
    @Json(name = "msg") var msg: String? = null,
    @Json(name = "senderName") var senderName: String? = null,
    @Json(name = "msgTimeStamp") var msgTimeStamp: Long = 0L,
    @Json(name = "myselfId") var myselfId: Long = 0L,
    @Json(name = "callType") var callType: Int = 0,
    @Json(name = "url") var url: String? = null,
    @Json(name = "icoUrl") var icoUrl: String? = null,
    @Json(name = "gender") var gender: Int = 0,
    @Json(name = "eventType") var eventType: Int = 0,
    @Json(name = "inviteId") var inviteId: String? = null
)
