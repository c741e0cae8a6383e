package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族设置菜单：a 家族名称，b 签名，c 公告，d 自己的身份（10 族长 20 副族长 30 长老 40 成员），e 成员数，f 待审核的申请数
 */
data class FamilySettingRepo(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int
)
