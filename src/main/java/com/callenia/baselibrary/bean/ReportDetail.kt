package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 一条举报记录：b 被举报人昵称，c 处理状态（0 处理中，其余已处理），d 举报描述，e 举报时间，
 * f 举报图片（# 分隔），g 举报原因，h 处理说明
 */
data class ReportDetail(
    @Json(name = "b") val b: String? = null,
    @Json(name = "c") val c: Int = 0,
    @Json(name = "d") val d: String? = null,
    @Json(name = "e") val e: String? = null,
    @Json(name = "f") val f: String? = null,
    @Json(name = "g") val g: String? = null,
    @Json(name = "h") val h: String? = null
) : Serializable
