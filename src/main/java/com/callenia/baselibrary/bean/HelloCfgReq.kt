package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 配置请求包装类
 */
data class HelloCfgReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int
)
