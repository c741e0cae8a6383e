/*
 * Holds a required list of Relation entries plus two Ints c and d.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RelationList(
    @Json(name = "a") val a: List<Relation>,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int
)
