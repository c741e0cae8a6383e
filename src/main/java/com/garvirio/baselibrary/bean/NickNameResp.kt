package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Single-field wrapper: nickName comes from key a and must be non-null.
 */
data class NickNameResp(
    @Json(name = "a")
    val nickName: String
)
