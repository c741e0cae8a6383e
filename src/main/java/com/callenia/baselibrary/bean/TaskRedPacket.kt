/*
 * Wraps a required TaskRedPacketBody under the JSON key body.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TaskRedPacket(
    @Json(name = "body") val body: TaskRedPacketBody
)
