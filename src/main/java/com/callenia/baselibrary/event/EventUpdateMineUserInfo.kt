package com.callenia.baselibrary.event

/**
 * 更新我的用户信息
 */
data class EventUpdateMineUserInfo(
    val isUpdate: Boolean
)
