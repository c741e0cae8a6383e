package com.callenia.baselibrary.event

/**
 * 首页底部按钮跳转
 */
data class BottomTabEvent(
    val tabIndex: Int
)
