package com.callenia.baselibrary.event

/**
 * 关闭页面
 */
data class EventFinishActivity(
    val activityName: String
)
