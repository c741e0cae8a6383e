package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 亲密度升温消息。The body goes whole to the warm-up dialog; no file names its fields, so it stays a
 * JSON object.
 */
data class IntimacyWarmUpMessage(
    @Json(name = "body") val body: Map<String, Any>?
)
