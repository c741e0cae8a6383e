/*
 * Holds three strings, a Boolean and an Int, each read by Moshi from the JSON key of the same
 * letter.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class FamilyChatActiveData(
        @Json(name = "a")
        val a: String,
        @Json(name = "b")
        val b: String,
        @Json(name = "c")
        val c: String,
        @Json(name = "d")
        val d: Boolean,
        @Json(name = "e")
        val e: Int)
