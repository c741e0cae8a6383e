/*
 * Moshi model that is also Java Serializable, holding a Long, optional Strings, Booleans and Ints.
 * No serialVersionUID is declared, so adding or retyping a field changes the computed one, and
 * copies serialized earlier no longer load.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class VideoPlayInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Boolean,
    @Json(name = "e") val e: Boolean,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: Boolean,
    @Json(name = "i") val i: Int,
    @Json(name = "j") val j: Int,
    @Json(name = "k") val k: Boolean
) : Serializable
