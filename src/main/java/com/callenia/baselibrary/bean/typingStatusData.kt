/*
 * Moshi data class for a typing-status message: business ID, typing status, version, user action
 * and action parameter, each mapped to a JSON key of the same name and all non-null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class typingStatusData(
    @Json(name = "businessID") val businessID: String,
    @Json(name = "typingStatus") val typingStatus: Int,
    @Json(name = "version") val version: Int,
    @Json(name = "userAction") val userAction: Int,
    @Json(name = "actionParam") val actionParam: String
)
