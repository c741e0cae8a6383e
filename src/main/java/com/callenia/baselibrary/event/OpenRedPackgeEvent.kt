package com.callenia.baselibrary.event

/**
 * 打开家族红包
 */
data class OpenRedPackgeEvent(
    val logid: String?,
    val redPackageMsgUid: String?
)
