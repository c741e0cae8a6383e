/*
 * Moshi model with descriptive keys: optional title, desc and itemUnit Strings plus a required Int
 * itemNum.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RewardInfo(
    @Json(name = "title") val title: String?,
    @Json(name = "desc") val desc: String?,
    @Json(name = "itemUnit") val itemUnit: String?,
    @Json(name = "itemNum") val itemNum: Int
)
