package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.banner

/**
 * banner 点击跳转
 */
data class EventBannerJumpPage(
    val data: banner
)
