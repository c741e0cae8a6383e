/*
 * Moshi model whose list c is untyped, so Moshi decodes its items into maps, lists, Strings,
 * Doubles or Booleans. Only z is mutable.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickAccostUserResult(
    @Json(name = "c") val c: List<Any>,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "z") var z: Boolean
)
