package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 话题：a 话题id，b 名称，c 简介，d 图片，e 动态数，f 参与人数（同 TopicSquareData）
 */
data class DynamicDetailTopicInfo(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int
) : Serializable
