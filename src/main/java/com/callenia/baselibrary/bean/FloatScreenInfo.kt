package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 飘屏信息
 */
data class FloatScreenInfo(
    @Json(name = "userHeadImg") val userHeadImg: String?,
    @Json(name = "s1") val s1: String?,
    @Json(name = "s1JumpMap") val s1JumpMap: Map<String, JumpInfo>?,
    @Json(name = "s2") val s2: String?,
    @Json(name = "s2JumpMap") val s2JumpMap: Map<String, JumpInfo>?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "backgroundImg") val backgroundImg: String?,
    @Json(name = "globalJumpConfig") val globalJumpConfig: JumpInfo
)
