/*
 * Moshi model whose parsed display fields are read-only. ttl, showProgress, isFinish and hasShow
 * are vars that can be reassigned after parsing, and the last three default to 0, false and false
 * when their keys are absent. Changing any of these four changes equals and hashCode.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TvResInfoItem(
    @Json(name = "uid") val uid: String?,
    @Json(name = "ttl") var ttl: Int,
    @Json(name = "tvType") val tvType: Int,
    @Json(name = "icon1") val icon1: String?,
    @Json(name = "icon2") val icon2: String?,
    @Json(name = "s1") val s1: String?,
    @Json(name = "s2") val s2: String?,
    @Json(name = "s3") val s3: String?,
    @Json(name = "s4") val s4: String?,
    @Json(name = "s5") val s5: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "showProgress") var showProgress: Int = 0,
    @Json(name = "isFinish") var isFinish: Boolean = false,
    @Json(name = "hasShow") var hasShow: Boolean = false
)
