package com.callenia.baselibrary.event

/**
 * 家族广场刷新
 */
data class FamilyPlazaRefreshEvent(
    val isRefresh: Boolean
)
