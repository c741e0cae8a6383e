package com.callenia.baselibrary.event

/**
 * 招募奖励刷新
 */
data class FamilyRecruitBonusRefreshEvent(
    val isRefresh: Boolean
)
