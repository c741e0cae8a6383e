package com.callenia.baselibrary.event

/**
 * 进入直播间
 */
data class FamilyJoinLiveEvent(
    val userid: Long,
    val type: Int
)
