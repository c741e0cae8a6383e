package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族授予角色请求：b 家族id，c 对方用户id，d 角色（20 副族长 30 长老 40 成员）
 */
data class SetRoleReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: Int
)
