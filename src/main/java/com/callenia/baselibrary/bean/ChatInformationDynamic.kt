/*
 * Moshi binds each property to the JSON key in its @Json annotation, so a property can be renamed
 * in Kotlin without changing the JSON keys it reads and writes.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Every property is non-null and has no default, so Moshi's Kotlin support rejects a missing or
 * null key. Most are var so an entry can be changed after parsing; mediaArr, mixedFlow and job
 * stay read-only.
 */
data class ChatInformationDynamic(
    @Json(name = "type") var type: Int,
    @Json(name = "mediaArr") val mediaArr: String,
    @Json(name = "mixedFlow") val mixedFlow: Boolean,
    @Json(name = "guardInfo") var guardInfo: GuardInfo,
    @Json(name = "guardLogo") var guardLogo: Boolean,
    @Json(name = "job") val job: String,
    @Json(name = "character") var character: String,
    @Json(name = "refutesRumors") var refutesRumors: String,
    @Json(name = "payUserId") var payUserId: Long,
    @Json(name = "riskTipsUrl") var riskTipsUrl: String,
    @Json(name = "logout") var logout: Int,
    @Json(name = "qipaoA") var qipaoA: String,
    @Json(name = "qipaoB") var qipaoB: String,
    @Json(name = "headboxA") var headboxA: String,
    @Json(name = "headboxB") var headboxB: String,
    @Json(name = "intimacyLev") var intimacyLev: Int,
    @Json(name = "guardNum") var guardNum: Int,
    @Json(name = "a1") var a1: Int,
    @Json(name = "b1") var b1: Int,
    @Json(name = "c1") var c1: Boolean,
    @Json(name = "d1") var d1: String,
    @Json(name = "g1") var g1: Boolean

)
