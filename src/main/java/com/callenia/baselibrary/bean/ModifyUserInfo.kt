package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 编辑用户信息请求：a 用户 ID，b 昵称，c 头像地址，f 真爱宣言，o 职业
 */
data class ModifyUserInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String? = null,
    @Json(name = "c") val c: String? = null,
    @Json(name = "f") val f: String? = null,
    @Json(name = "o") val o: String? = null
)
