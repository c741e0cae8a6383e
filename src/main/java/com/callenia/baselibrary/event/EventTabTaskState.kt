package com.callenia.baselibrary.event

/**
 * 我的页面任务奖励状态
 */
data class EventTabTaskState(
    val hasTask: Boolean
)
