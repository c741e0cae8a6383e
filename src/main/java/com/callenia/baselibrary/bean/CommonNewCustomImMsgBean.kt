/*
 * Generic envelope: a body of caller-chosen type T plus nullable businessID, type and uid strings,
 * each bound by Moshi to its same-named JSON key.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class CommonNewCustomImMsgBean<T>(
    @Json(name = "body")
    var body: T?,
    @Json(name = "businessID")
    var businessID: String?,
    @Json(name = "type")
    var type: String?,
    @Json(name = "uid")
    var uid: String?,
)
