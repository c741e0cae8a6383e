package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.JumpInfo

/**
 * 系统消息跳转
 */
data class SystemJumpToPageEvent(
    val jumpInfo: JumpInfo
)
