/*
 * Describes one floating-screen banner as a Moshi-mapped, Serializable value: the page it shows
 * on, a background image URL, optional left and right images, a required and an optional middle
 * text, and an optional jump target.
 */
package com.callenia.baselibrary.bean

import com.callenia.baselibrary.em.FloatScreenTypeEnum
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Java serialization of this class relies on JumpInfo also being Serializable.
 */
data class GlobalFloatScreenInfoBean(
    // 展示位置页面
    @Json(name = "displayPlatePage") val displayPlatePage:FloatScreenTypeEnum,
    // 背景图URL
    @Json(name = "backgroundDisplayUrl") val backgroundDisplayUrl:String,
    // 左侧布局图片1
    @Json(name = "leftLayoutImg1") val leftLayoutImg1: String?,
    // 左侧布局图片2
    @Json(name = "leftLayoutImg2") val leftLayoutImg2: String?,
    // 中间布局文本1
    @Json(name = "middleLayoutText1") val middleLayoutText1: String,
    // 中间布局文本2
    @Json(name = "middleLayoutText2") val middleLayoutText2: String?,
    // 右侧布局图片1
    @Json(name = "rightLayoutImg1") val rightLayoutImg1: String?,
    // 右侧布局图片2
    @Json(name = "rightLayoutImg2") val rightLayoutImg2: String?,
    //全局跳转配置
    @Json(name = "globalJumpConfig") val globalJumpConfig: JumpInfo?
) :Serializable
