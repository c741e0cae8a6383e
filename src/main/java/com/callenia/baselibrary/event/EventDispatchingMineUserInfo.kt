package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.UserInfo

/**
 * 分发我的用户信息
 */
data class EventDispatchingMineUserInfo(
    val info: UserInfo
)
