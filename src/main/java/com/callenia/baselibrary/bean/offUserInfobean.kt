/*
 * One optional String read from key "icon"; it is null when the key is absent.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class offUserInfobean(
    @Json(name = "icon") val icon: String?
)
