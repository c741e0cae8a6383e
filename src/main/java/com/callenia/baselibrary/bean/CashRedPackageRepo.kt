package com.callenia.baselibrary.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * 新人现金红包：a 可领取，b 红包id，c 标题，d 金额；f 为 false 先去登录，e 为 true 直接提现，否则先微信授权
 */
@Parcelize
data class CashRedPackageRepo(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Boolean,
    @Json(name = "f") val f: Boolean
) : Parcelable
