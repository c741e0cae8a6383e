/*
 * Moshi model of a required String title and an Int type.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TaskRedPacketBody(
    @Json(name = "title") val title: String,
    @Json(name = "type") val type: Int
)
