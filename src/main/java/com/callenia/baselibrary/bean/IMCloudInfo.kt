/*
 * Both click states default to 0, so Kotlin also generates a no-argument constructor.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IMCloudInfo(
    @Json(name = "senderClickState") var senderClickState: Int = 0,
    @Json(name = "receiverClickState") var receiverClickState: Int = 0
)
