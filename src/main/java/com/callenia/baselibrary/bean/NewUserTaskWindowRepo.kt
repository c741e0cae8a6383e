/*
 * Response with a nullable list of OneYuanTaskInfo and a nullable string b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class NewUserTaskWindowRepo(
    @Json(name = "a") val a: List<OneYuanTaskInfo>?,
    @Json(name = "b") val b: String?
)
