package com.callenia.baselibrary.event

/**
 * 请求页面链接信息
 */
data class EventRequestHtmlInfo(
    val isRequest: Boolean
)
