package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 上传注册资料的结果：authTag 性别改动后服务端给的认证方式（同登录结果的 authTag）
 */
data class PerfectRespond(
    @Json(name = "authTag") val authTag: Int = 1
)
