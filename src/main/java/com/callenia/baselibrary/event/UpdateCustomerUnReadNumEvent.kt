package com.callenia.baselibrary.event

/**
 * 客服未读消息数
 */
data class UpdateCustomerUnReadNumEvent(
    val unReadNum: String
)
