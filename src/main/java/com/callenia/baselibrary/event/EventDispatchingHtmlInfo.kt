package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.HtmlInfo

/**
 * 分发页面链接信息
 */
data class EventDispatchingHtmlInfo(
    val info: HtmlInfo
)
