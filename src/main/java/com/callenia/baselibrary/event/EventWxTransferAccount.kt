package com.callenia.baselibrary.event

/**
 * 微信转账
 */
data class EventWxTransferAccount(
    val query: String
)
