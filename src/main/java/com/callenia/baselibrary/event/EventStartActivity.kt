package com.callenia.baselibrary.event

/**
 * 打开页面
 */
data class EventStartActivity(
    val activityName: String
)
