package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 *http服务器返回实体类
 */
data class HttpResult<T>(
    @Json(name = "data") var data: T,
    @Json(name = "code") var code: Int,
    @Json(name = "msg") var msg: String,
    @Json(name = "tipsMsg") var tipsMsg: String?,
    @Json(name = "msgCode") var msgCode: Int
)
