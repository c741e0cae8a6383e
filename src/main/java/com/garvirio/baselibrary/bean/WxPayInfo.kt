package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 微信支付信息
 */
data class WxPayInfo(
    @Json(name = "appid")
    val appid: String,
    @Json(name = "noncestr")
    val noncestr: String,
    @Json(name = "partnerid")
    val partnerid: String,
    @Json(name = "prepayid")
    val prepayid: String,
    @Json(name = "sign")
    val sign: String,
    @Json(name = "timestamp")
    val timestamp: String
)
