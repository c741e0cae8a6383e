/*
 * Holds a Moshi-mapped, Serializable jump target: a page enum name and its int value, an optional
 * URL, text colour and family ID, and a target ID, all mutable.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class JumpInfo(
    /** 跳转页面枚举类型 */
    @Json(name = "jumpPageEnum") var jumpPageEnum:String?,
    /** 跳转页面枚举值 */
    @Json(name = "page") var page: Int,
    /** 跳转链接地址 */
    @Json(name = "url") var url: String?,
    /** 文字颜色 */
    @Json(name = "color") var color: String?,
    /** 目标ID */
    @Json(name = "targetId") var targetId: Long,
    /** 目标家族ID */
    @Json(name = "familyId") var familyId: String?
): Serializable {}
