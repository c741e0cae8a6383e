/*
 * Response whose list b may be null as well as empty.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LoveStoryEnterInfoRespond(
    @Json(name = "b") val b: List<LoveStoryEnterInfoDetail>?
)
