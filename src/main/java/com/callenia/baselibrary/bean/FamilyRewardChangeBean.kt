package com.callenia.baselibrary.bean

/**
 * 家族奖励变更消息
 */
class FamilyRewardChangeBean
