package com.callenia.baselibrary.event

/**
 * 列表数据刷新
 */
data class EventHomeDataRefresh(
        val tabId: Int,
        val isError: Boolean,
        val errorCode: Int = -1,
)
