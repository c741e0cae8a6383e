/*
 * A single Long under "a"; refreshLiveRoomData keeps these in its list "e".
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class refreshLiveRoomBean(
    @Json(name = "a") val a: Long
)
