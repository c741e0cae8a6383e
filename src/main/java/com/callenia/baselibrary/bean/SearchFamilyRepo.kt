/*
 * Holds an optional FamilyTabInfo list a and two Ints d and e.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SearchFamilyRepo(
    @Json(name = "a") val a: List<FamilyTabInfo>?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
)
