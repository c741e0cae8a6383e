package com.callenia.baselibrary.event

/**
 * 我的页面客服未读消息数
 */
data class UpdateCustomerUnReadMineEvent(
    val unReadNum: Int
)
