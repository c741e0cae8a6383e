/*
 * Wraps one Long from key "a"; equality and hashCode compare only that value.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class invitePanelListBean(
    @Json(name = "a") val a: Long
)
