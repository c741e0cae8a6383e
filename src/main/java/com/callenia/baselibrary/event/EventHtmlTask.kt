package com.callenia.baselibrary.event

/**
 * 打开任务网页弹窗
 */
data class EventHtmlTask(
    val data: String,
    val url: String
)
