package com.callenia.baselibrary.eventbus

/**
 * 发起充值，goodsType 0 普通商品 1 礼包
 */
data class EventRechargeSend(
    val payType: Int,
    val goodsId: Int,
    val goodsType: Int,
    val extraInfo: String,
    val source: String
)
