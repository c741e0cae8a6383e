package com.callenia.baselibrary.event

/**
 * 网络切换成功
 */
data class EventChangeNet(
    val isChange: Boolean
)
