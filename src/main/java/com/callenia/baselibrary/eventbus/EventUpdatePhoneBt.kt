package com.callenia.baselibrary.eventbus

/**
 * 登录页手机号登录按钮：0 显示，其他隐藏
 */
data class EventUpdatePhoneBt(
    val state: Int
)
