package com.callenia.baselibrary.event

/**
 * 任务引导入口
 */
data class EventTaskGuideEntrance(
    val pageType: Int,
    val jumpUrl: String?,
    val jumpId: String?
)
