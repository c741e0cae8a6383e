/*
 * Response whose only field stays null when its key is absent.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class JoinGroupInviteRepo(
    @Json(name = "a") val a: String?
)
