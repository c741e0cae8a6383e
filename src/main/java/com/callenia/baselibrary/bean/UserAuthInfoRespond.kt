/*
 * Maps one-letter JSON keys a through m onto named user profile fields, so the wire keys and the
 * Kotlin names differ.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserAuthInfoRespond(@Json(name = "a") val name: String,
                               @Json(name = "b") val status: Int,
                               @Json(name = "c") val type: Int,
                               @Json(name = "d") val idNumber: String,
                               @Json(name = "e") val sex: Int,
                               @Json(name = "f") val mobile: String,
                               @Json(name = "g") val level: Int,
                               @Json(name = "h") val address: String,
                               @Json(name = "i") val email: String,
                               @Json(name = "j") val avatar: String,
                               @Json(name = "k") val score: Int?,
                               @Json(name = "l") val realNameInfo: RealNameObj?,
                               @Json(name = "m") val verifyFlag: Int = 0)
