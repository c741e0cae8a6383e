/*
 * Moshi model that is also Java Serializable, with h as a nullable Int. No serialVersionUID is
 * declared, so adding, removing or retyping a field changes the computed one, and copies
 * serialized earlier will not load.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class TopicSquareData(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: Int?
) : Serializable
