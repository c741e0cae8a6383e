/*
 * Moshi model that mixes readable keys (reviewAccount, serverAPI, authTag, rgTime,
 * checkCheatSwitch, teenModel, keepPopup) with letter keys. Its authTag has the same name as
 * PerfectRespond.authTag, which defaults to 1, while this one has no default.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Only the nullable fields can hold null: e1 is Int? where d1, f, h, i and m are plain Ints, and
 * each of the three keepPopup fields holds an optional KeepPopupData.
 */
data class LoginResponse(
    @Json(name = "reviewAccount") val reviewAccount: Boolean,
    @Json(name = "serverAPI") val serverAPI: String?,
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "c1") val c1: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "d1") val d1: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "e1") val e1: Int?,
    @Json(name = "f") val f: Int,
    @Json(name = "h") val h: Int,
    @Json(name = "i") val i: Int,
    @Json(name = "j") val j: String?,
    @Json(name = "l") val l: String?,
    @Json(name = "m") val m: Int,
    @Json(name = "n") val n: String?,
    @Json(name = "o") val o: String?,
    @Json(name = "authTag") val authTag: Int,
    @Json(name = "rgTime") val rgTime: Long,
    @Json(name = "checkCheatSwitch") val checkCheatSwitch: Boolean,
    @Json(name = "teenModel") val teenModel: Boolean,
    @Json(name = "keepPopupA") val keepPopupA: KeepPopupData?,
    @Json(name = "keepPopupWomanB") val keepPopupWomanB: KeepPopupData?,
    @Json(name = "keepPopupManB") val keepPopupManB: KeepPopupData?
)
