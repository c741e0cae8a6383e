package com.callenia.baselibrary.event

/**
 * 错误码信息
 */
data class ErrorCodeEvent(
    val code: Int,
    val msg: String?
)
