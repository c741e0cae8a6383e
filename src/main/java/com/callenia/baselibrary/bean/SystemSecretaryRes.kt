/*
 * title and content are fixed once parsed. msgUserName, msgId and timeStamp are mutable and
 * default to null, 0 and 0 when their keys are absent.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SystemSecretaryRes(
    @Json(name = "title") val title: String?,
    @Json(name = "content") val content: String?,
    @Json(name = "msgUserName") var msgUserName: String? = null,
    @Json(name = "msgId") var msgId: Long = 0L,
    @Json(name = "timeStamp") var timeStamp: Long = 0L
)
