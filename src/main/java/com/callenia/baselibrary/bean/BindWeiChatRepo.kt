package com.callenia.baselibrary.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * 绑定微信结果：a 微信头像，b 微信昵称
 */
@Parcelize
data class BindWeiChatRepo(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?
) : Parcelable
