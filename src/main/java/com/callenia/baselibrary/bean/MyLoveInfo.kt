/*
 * One entry of MyLoveList.list, keyed by readable names.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class MyLoveInfo(
    @Json(name = "uid") val uid: Long,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "avatar") val avatar: String?
)
