package com.callenia.baselibrary.event

/**
 * 域名检测结果
 */
data class EventDomainState(
    val isUseful: Boolean
)
