package com.callenia.baselibrary.event

import com.callenia.baselibrary.utils.HomePageIndex

/**
 * 首页底部按钮跳转
 */
data class BottomTabEvent(
    val tabIndex: HomePageIndex
)
