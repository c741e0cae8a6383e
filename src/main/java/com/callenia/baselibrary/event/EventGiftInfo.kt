package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.GiftListInfo

/**
 * 礼物信息
 */
data class EventGiftInfo(
    val giftInfo: GiftListInfo
)
