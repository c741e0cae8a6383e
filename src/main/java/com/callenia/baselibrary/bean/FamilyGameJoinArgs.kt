package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 加入家族游戏
 */
data class FamilyGameJoinArgs(
    @Json(name = "type") val type: Int,
    @Json(name = "gameId") val gameId: String?,
    @Json(name = "gameRoomNo") val gameRoomNo: String?
)
