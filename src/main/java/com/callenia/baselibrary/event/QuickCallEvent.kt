package com.callenia.baselibrary.event

/**
 * 速配接听
 */
data class QuickCallEvent(
    var price: Int = 0,
    var userIcon: String = "",
    var userName: String = "",
    var userId: Long = 0,
    var orderId: String = ""
)
