/*
 * Moshi model keyed by readable names, unlike the letter-keyed IntimacyLevelInfo.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IntimacyItem(
    @Json(name = "leftId") val leftId: Long,
    @Json(name = "rightId") val rightId: Long,
    @Json(name = "intimacyLevel") val intimacyLevel: Int
)
